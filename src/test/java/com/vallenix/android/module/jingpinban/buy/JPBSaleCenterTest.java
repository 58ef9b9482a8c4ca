package com.vallenix.android.module.jingpinban.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import com.vallenix.android.business.common.model.User;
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

/** The premium class's sale centre (with the user's classes), then paying for one: the order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class JPBSaleCenterTest {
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
    public void premiumClass_listsTheUsersClassesAndBuyingEndsUnpaid() {
        JPBSaleCenterActivity buy = Robolectric.buildActivity(JPBSaleCenterActivity.class,
                new Intent().putExtra("tiCourse", "xingce")).setup().get();
        TextView title = buy.findViewById(R.id.title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("精品班", title.getText().toString());
        assertEquals("primelecture", ((Map<?, ?>) lastRequest("/android/v3/guide_center/by_biz").get("query")).get("biz_name"));

        // "My premium classes": the user's classes of this course.
        buy.findViewById(R.id.history).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog history = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, history.getListView().getAdapter().getCount());
        assertEquals("2026 行测精品班（线上）", history.getListView().getAdapter().getItem(0));
        assertEquals("2026 行测精品班（线下）", history.getListView().getAdapter().getItem(1));

        JPBPayActivity payScreen = Robolectric.buildActivity(JPBPayActivity.class,
                new Intent().putExtra("tiCourse", "xingce").putExtra("saleCenterId", "401")).setup().get();
        TextView fee = payScreen.findViewById(R.id.pay_fee);
        waitFor(() -> fee.getText().length() > 0);
        assertEquals("￥1599 ￥1999", fee.getText().toString());
        payScreen.findViewById(R.id.pay).performClick();
        waitFor(() -> "支付未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Unpaid: no class home opens and the pay screen stays.
        assertFalse(payScreen.isFinishing());
        assertEquals(null, shadowOf(payScreen).getNextStartedActivity());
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
