package com.vallenix.android.one_to_one.lecture.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.UserStore;

/** J136: a one-to-one lecture's report (/one2one/lecture/{lectureId}/report): progress, study time, subjects. */
@RunWith(RobolectricTestRunner.class)
public class J136Test {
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
    public void report_showsProgressStudyTimeAndASubjectPageEach() {
        One2OneLectureReportActivity screen = Robolectric.buildActivity(One2OneLectureReportActivity.class,
                new Intent().putExtra("lectureId", "9101")).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("行测一对一冲刺班", text(screen, R.id.lecture_name));
        // 3 of 5 episodes done; 2.5 hours of live episodes, 4 hours with self study.
        assertEquals("60", text(screen, R.id.progress));
        assertEquals("2.5", text(screen, R.id.live_episode));
        assertEquals("小时", text(screen, R.id.live_episode_unit));
        assertEquals("4", text(screen, R.id.learning));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("数量关系", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.test_report).getVisibility());
    }

    private static String text(One2OneLectureReportActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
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
