package com.vallenix.android.one_to_one.lecture.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.one_to_one.One2OneKeApis;
import com.vallenix.android.one_to_one.lecture.home.One2OneLectureHomeActivity;
import com.vallenix.android.one_to_one.lecture.home.One2OneLectureProductsActivity;
import com.vallenix.android.one_to_one.reservation.activity.HomeActivity;
import com.vallenix.android.one_to_one.reservation.data.O2OContentSets;
import com.vallenix.android.servant.R;

import com.vallenix.android.module.home.HomeTabsTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.UserStore;

/**
 * One-to-one tutoring. A lecture's report (/one2one/lecture/{lectureId}/report): progress, study
 * time, subjects; the reservation home and the lecture home (as the practice tab's tiles open them:
 * /{course}/one2one/home and /{course}/one2one/lecture/home) and the lecture home's
 * products sheet (its buy button's /one2one/lecture/select, by intent with what the button sends).
 */
@RunWith(RobolectricTestRunner.class)
public class One2OneLectureTest {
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

    @Test
    public void reservationHome_showsTheSetsOnSaleAndTheTimeLeft() {
        // the practice tab's one-to-one tile opens /xingce/one2one/home
        Intent next = HomeTabsTestSupport.tapTile(server, "1对1辅导");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("1对1答疑", pager.getAdapter().getPageTitle(0).toString());
        // 600 minutes bought, 150 used
        waitFor(() -> screen.findViewById(R.id.quota_container).getVisibility() == View.VISIBLE);
        assertEquals("你有7小时30分钟的时长可用", text(screen, R.id.quota));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reservation).getVisibility());
    }

    @Test
    public void lectureHome_showsTheSystemLecturesAndTheTeachersRenewal() {
        // the practice tab's system-lecture tile opens /xingce/one2one/lecture/home
        Intent next = HomeTabsTestSupport.tapTile(server, "1对1系统课");
        assertEquals(One2OneLectureHomeActivity.class.getName(), next.getComponent().getClassName());
        // a teacher's renewal link adds the teacher (teacherId) to the same path
        One2OneLectureHomeActivity screen = Robolectric.buildActivity(One2OneLectureHomeActivity.class,
                next.putExtra("teacherId", 801L)).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && screen.findViewById(R.id.tips) != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("全科系统课", pager.getAdapter().getPageTitle(1).toString());
        assertEquals("王老师课程已满", text(screen, R.id.tips));
        assertEquals(View.GONE, screen.findViewById(R.id.sale_info).getVisibility());
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint != null && hint.isShowing());
    }

    @Test
    public void productsSheet_showsASubjectsProductsAndStopsPayForASoldOutOne() {
        O2OContentSets sets = One2OneKeApis.getInstance().getLectureContentSets("xingce", 802).blockingFirst().getData();
        One2OneLectureProductsActivity screen = Robolectric.buildActivity(One2OneLectureProductsActivity.class,
                new Intent().putExtra("subjectContents", (Serializable) sets.getContentSets().get(0).getSubjectContents())
                        .putExtra("renewalInfo", sets.getRenewalInfo())
                        .putExtra("entrySource", "home_1v1_series_icon_1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("阅读与逻辑填空", text(screen, R.id.subject_note));
        assertEquals("含20次1对1课", text(screen, R.id.product_note));
        assertEquals("去支付", text(screen, R.id.pay));
        RecyclerView subjects = screen.findViewById(R.id.subject_select_group);
        subjects.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("数量关系20次1对1课", text(screen, R.id.product_note));
        assertEquals("已售罄", text(screen, R.id.pay));
        assertTrue(!screen.findViewById(R.id.pay).isEnabled());
    }

    private static String text(Activity screen, int id) {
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
