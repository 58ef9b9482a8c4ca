package com.vallenix.android.ke.pay;

import com.vallenix.android.ke.pay.huabei.PayActivity;
import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.module.pay.dialog.UnPaidOrderDialog;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.UserStore;

/** Buying a lecture: its product and price, the order ends unpaid, and the next visit finds that order. */
@RunWith(RobolectricTestRunner.class)
public class LecturePayTest {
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
    public void buyLecture_endsUnpaidAndTheNextVisitShowsTheUnpaidOrder() {
        LecturePayActivity pay = Robolectric.buildActivity(PayActivity.class,
                route("/gwy/lecture/pay/301?source=lecture_detail")).setup().get();
        TextView fee = pay.findViewById(R.id.pay_fee);
        waitFor(() -> fee.getText().length() > 0);
        assertEquals("Essay writing basics", ((TextView) pay.findViewById(R.id.product_title)).getText().toString());
        assertEquals("￥299 ￥399", fee.getText().toString());

        pay.findViewById(R.id.pay).performClick();
        waitFor(() -> "支付未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Map<String, Object> order = lastRequest("/android/v3/orders");
        assertEquals("alipay", ((Map<?, ?>) order.get("query")).get("trade_channel"));
        assertTrue(String.valueOf(order.get("form")).contains("lecture_detail"));

        LecturePayActivity again = Robolectric.buildActivity(PayActivity.class,
                route("/gwy/lecture/pay/301?source=lecture_detail")).setup().get();
        waitFor(() -> again.getSupportFragmentManager().findFragmentByTag(UnPaidOrderDialog.class.getSimpleName()) != null);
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
