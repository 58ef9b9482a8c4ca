package com.vallenix.android.module.zixi.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.business.salecenter.SaleCentersActivity;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.servant.R;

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

/**
 * The premium study room's sale centre (/studyroom/buy) with "my study rooms"; then
 * paying for access, which stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ZixiBuyTest {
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
    public void studyRoomSaleCentre_myRoomsAndPayingEndsUnpaid() {
        ZixiSaleCenterActivity buy = Robolectric.buildActivity(ZixiSaleCenterActivity.class,
                new Intent().putExtra("tiCourse", "xingce")).setup().get();
        TextView title = buy.findViewById(R.id.title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("精品自习室", title.getText().toString());
        assertEquals("primestudyroom", ((Map<?, ?>) lastRequest("/android/v3/guide_center/by_biz").get("query")).get("biz_name"));
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((SaleCentersActivity.GuidePagerAdapter) buy.viewPager.getAdapter()).getFragment(0).requireView();
        assertEquals("老师督学，每天打卡", ((TextView) page.findViewById(R.id.slogan)).getText().toString());

        // "My study rooms": the user's rooms of the course.
        buy.findViewById(R.id.history).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog rooms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, rooms.getListView().getAdapter().getCount());
        assertEquals("Morning room", rooms.getListView().getAdapter().getItem(0));
        assertEquals("Evening room", rooms.getListView().getAdapter().getItem(1));

        ZixiPayActivity pay = Robolectric.buildActivity(ZixiPayActivity.class,
                new Intent().putExtra("saleCenterId", "406").putExtra("tiCourse", "xingce")).setup().get();
        TextView fee = pay.findViewById(R.id.pay_fee);
        waitFor(() -> fee.getText().length() > 0);
        pay.findViewById(R.id.pay).performClick();
        waitFor(() -> "支付未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Unpaid: the study-room home is not opened and the pay screen stays.
        assertFalse(pay.isFinishing());
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        assertEquals("POST", lastRequest("/android/v3/orders").get("method"));
    }

    @Test
    public void olderBuyScreen_showsTheContentSetsAndMyRooms() {
        ZixiBuyActivity buy = Robolectric.buildActivity(ZixiBuyActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager pager = buy.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals("Full-subject room", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("Single-subject room", pager.getAdapter().getPageTitle(1).toString());
        View page = pager.getChildAt(0);
        waitFor(() -> ((TextView) page.findViewById(R.id.sale_info)).getText().length() > 0);
        assertEquals("限售500份，已售120份", ((TextView) page.findViewById(R.id.sale_info)).getText().toString());
        assertEquals("Every subject, every evening", ((TextView) page.findViewById(R.id.promotion_slogan)).getText().toString());
        assertEquals("立即购买", ((TextView) page.findViewById(R.id.buy)).getText().toString());

        // "My study rooms" lists the user's rooms of every course.
        buy.findViewById(R.id.history).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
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
