package com.vallenix.android.module.interview_qa.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.business.salecenter.SaleCentersActivity;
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

/** The famous teachers' interview remarks: their sale centre, then paying, which stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class InterviewRemarkBuyTest {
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
    public void interviewRemarks_saleCentreThenPayingEndsUnpaid() {
        InterviewRemarkBuyActivity buy = Robolectric.buildActivity(InterviewRemarkBuyActivity.class,
                new Intent().putExtra("tiCourse", "msmianshi")).setup().get();
        TextView title = buy.findViewById(R.id.title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("名师面试点评", title.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        SaleCentersActivity.GuidePagerAdapter adapter = (SaleCentersActivity.GuidePagerAdapter) buy.viewPager.getAdapter();
        View page = adapter.getFragment(0).requireView();
        assertEquals("￥399", ((TextView) page.findViewById(R.id.price)).getText().toString());
        assertEquals("名师一对一点评", ((TextView) page.findViewById(R.id.slogan)).getText().toString());

        InterviewRemarkPayActivity pay = Robolectric.buildActivity(InterviewRemarkPayActivity.class,
                new Intent().putExtra("saleCenterId", "405").putExtra("tiCourse", "msmianshi")).setup().get();
        TextView fee = pay.findViewById(R.id.pay_fee);
        waitFor(() -> fee.getText().length() > 0);
        pay.findViewById(R.id.pay).performClick();
        waitFor(() -> "支付未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Unpaid: the remarks' home is not opened and the pay screen stays.
        assertFalse(pay.isFinishing());
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        assertEquals("POST", lastRequest("/android/v3/orders").get("method"));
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
