package com.vallenix.android.business.salecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.module.pay.activity.PointsBuyActivity;
import com.vallenix.android.module.pay.huabei.SaleCenterPayActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.feature.address.activity.AddressListActivity;
import com.vallenix.android.uni.feature.address.data.Address;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.UserStore;

/** A sale centre's guides, then buying one of its products: the order is made and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SaleCenterTest {
    private ApiServer server;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        new LoginRequest(RegUtils.getAccountType("13800000001"), "13800000001", RsaUtils.encrypt("secret123")) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser("13800000001", (User) user);
            }
        }.call(null);
        waitFor(() -> UserStore.getInstance().isLoggedIn());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void saleCentre_showsItsGuidesAndBuyingEndsUnpaid() {
        Intent open = new Intent().putExtra("centerId", "301").putExtra("selectedGuideId", "3012");
        SaleCentersActivity centre = Robolectric.buildActivity(SaleCentersActivity.class, open).setup().get();
        TextView title = centre.findViewById(R.id.title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("精品班", title.getText().toString());
        ViewPager pager = centre.viewPager;
        assertEquals(2, pager.getAdapter().getCount());
        // The guide asked for is the one shown.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        SaleCentersActivity.GuidePagerAdapter adapter = (SaleCentersActivity.GuidePagerAdapter) pager.getAdapter();
        TextView price = adapter.getFragment(0).requireView().findViewById(R.id.price);
        assertEquals("￥1599-1899", price.getText().toString());

        Intent pay = new Intent().putExtra("saleCenterId", "401");
        SaleCenterPayActivity payScreen = Robolectric.buildActivity(SaleCenterPayActivity.class, pay).setup().get();
        TextView fee = payScreen.findViewById(R.id.pay_fee);
        waitFor(() -> fee.getText().length() > 0);
        assertEquals("￥1599 ￥1999", fee.getText().toString());
        payScreen.findViewById(R.id.pay).performClick();
        waitFor(() -> "支付未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        Map<String, Object> order = lastRequest("/android/v3/orders");
        assertEquals("POST", order.get("method"));
        assertEquals("alipay", ((Map<?, ?>) order.get("query")).get("trade_channel"));
    }

    @Test
    public void pointsBuy_takesTheProductsPointsAndTellsTheResult() {
        Intent open = new Intent().putExtra("kePrefix", "gwy").putExtra("productId", "901")
                .putExtra("productName", "申论纸质讲义").putExtra("points", "200").putExtra("dialogText", "兑换成功，讲义将寄出");
        PointsBuyActivity buy = Robolectric.buildActivity(PointsBuyActivity.class, open).setup().get();
        assertEquals("200", buy.totalMoneyView.getText().toString());
        buy.btnPay.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("points", ((Map<?, ?>) lastRequest("/android/v3/orders").get("query")).get("trade_channel"));
        PointsBuyActivity.PayResultDialog result = (PointsBuyActivity.PayResultDialog)
                buy.getSupportFragmentManager().getFragments().get(buy.getSupportFragmentManager().getFragments().size() - 1);
        assertEquals("兑换成功", result.getTitle());
        assertEquals("兑换成功，讲义将寄出", result.getMessage());

        // 360 points less 200: another one is refused with the server's message.
        result.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        buy.btnPay.performClick();
        waitFor(() -> !buy.getSupportFragmentManager().getFragments().isEmpty()
                && buy.getSupportFragmentManager().getFragments().get(buy.getSupportFragmentManager().getFragments().size() - 1) != result);
        PointsBuyActivity.PayResultDialog refused = (PointsBuyActivity.PayResultDialog)
                buy.getSupportFragmentManager().getFragments().get(buy.getSupportFragmentManager().getFragments().size() - 1);
        assertEquals("兑换失败", refused.getTitle());
        assertEquals("积分不足", refused.getMessage());
    }

    /** The address the add screen hands back shows, and a tap on it opens the address list. */
    @Test
    public void pointsBuy_showsTheAddressTheAddScreenHandsBack() {
        Intent open = new Intent().putExtra("kePrefix", "gwy").putExtra("productId", "901")
                .putExtra("productName", "申论纸质讲义").putExtra("points", "200").putExtra("needAddress", "true");
        PointsBuyActivity buy = Robolectric.buildActivity(PointsBuyActivity.class, open).setup().get();
        waitFor(() -> buy.addressLoaded);
        Address added = new Address();
        added.setName("张三");
        added.setPhone("13800000001");
        buy.onActivityResult(11, android.app.Activity.RESULT_OK, new Intent().putExtra("address", added));
        assertEquals("张三    13800000001", buy.addressNameAndPhoneView.getText().toString());
        buy.addressDetailArea.performClick();
        assertEquals(AddressListActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
    }

    private Map<String, Object> lastRequest(String path) {
        Map<String, Object> found = null;
        for (Map<String, Object> r : server.received()) {
            if (path.equals(r.get("path"))) {
                found = r;
            }
        }
        assertTrue("no request to " + path, found != null);
        return found;
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
