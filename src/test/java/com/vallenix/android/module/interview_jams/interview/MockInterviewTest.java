package com.vallenix.android.module.interview_jams.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.app.AlertDialog;
import android.widget.TextView;

import com.vallenix.android.module.interview_jams.JpbInterviewJamRouter;
import com.vallenix.android.module.interview_jams.buy.JAMSaleCenterActivity;
import com.vallenix.android.module.interview_jams.buy.JAMSaleCenterRouter;
import com.vallenix.android.module.interview_jams.interview.view.AudioVolumeView;
import com.vallenix.android.module.interview_jams.rank.RankActivity;
import com.vallenix.android.module.interview_jams.report.InterviewReportActivity;
import com.vallenix.android.module.pay.huabei.SaleCenterPayActivity;
import com.vallenix.android.module.video.data.Speaker;
import com.vallenix.android.servant.R;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.ti.PracticeSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;
import unnamed.UserSession;

/**
 * The live mock-interview room joins its room on the engine's stand-in, shows the examiners'
 * row, the interviewees' seats as the room tells them, and the interview's question once the room
 * opens it; the report and the rank of a graded interview; the sale centre, the user's interviews and
 * paying, which ends unpaid. Each screen opens by its route, as the program opens it (a premium-class
 * task's interview by /jingpinban/interviewJam/{id}, the rank from the report).
 */
@RunWith(RobolectricTestRunner.class)
public class MockInterviewTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void liveRoom_joins_showsSeatsAndQuestion() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PracticeSupport.signIn("13800000001", "secret123");
        User user = new User();
        user.setId(1001);
        UserSession.getInstance().setUser(user);

        // as the prepare screen opens it
        Intent intent = route(Robolectric.buildActivity(Activity.class).setup().get(),
                "/interview/mock/live/9501?tiCourse=gwyms");
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        PracticeSupport.waitFor(() -> room.coverView.getVisibility() == View.GONE);

        assertEquals("结构化面试模拟 第1场", room.titleView.getText().toString());
        assertEquals(5, room.teacherVideoArea.getChildCount());
        assertEquals(3, room.studentViews.size());
        // the user entered first: seat 0 holds their room number (2), the free seats take 1 and 3
        assertEquals("02. 考生", room.studentViews.get(0).numberView.getText().toString());
        assertEquals("01. 考生", room.studentViews.get(1).numberView.getText().toString());
        assertEquals("03. 考生", room.studentViews.get(2).numberView.getText().toString());
        assertTrue(server.received().stream().anyMatch(r -> "/truman/rooms/9501".equals(r.get("path"))));

        assertTrue(room.questionBtn.isEnabled());
        room.questionBtn.performClick();
        assertEquals(View.VISIBLE, room.questionContainer.getVisibility());
        assertEquals("1. 请谈谈你对基层工作的认识。",
                ((TextView) room.questionContainer.getChildAt(0)).getText().toString());
        assertFalse(room.isFinishing());
    }

    @Test
    public void liveRoom_guestOnTheMicQueue_leavesTheSeatsShowing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PracticeSupport.signIn("13800000001", "secret123");
        User user = new User();
        user.setId(1001);
        UserSession.getInstance().setUser(user);
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, route(Robolectric.buildActivity(Activity.class)
                .setup().get(), "/interview/mock/live/9501?tiCourse=gwyms")).setup().get();
        PracticeSupport.waitFor(() -> room.coverView.getVisibility() == View.GONE);

        // an observer, no interviewee of the room, takes the free microphone 1
        room.getEngine().getRoomInfo().getSpeakingUserList().add(new Speaker(4242, 0, "observer", "", 1, 1, 1, 1, 0, 0L));
        room.refreshSpeakers();
        assertEquals("02. 考生", room.studentViews.get(0).numberView.getText().toString());
    }

    @Test
    public void volumeMeter_pollsTheSpeakerNowOnItsSlot() {
        List<Long> asked = new CopyOnWriteArrayList<>();
        BaseActivity.VolumeMeter meter = new BaseActivity.VolumeMeter(id -> {
            asked.add(id);
            return 0f;
        }, new AudioVolumeView(RuntimeEnvironment.getApplication()));
        meter.startPolling(1001L);
        PracticeSupport.waitFor(() -> asked.contains(1001L));
        // another speaker takes the slot while its meter still polls
        meter.startPolling(1002L);
        PracticeSupport.waitFor(() -> asked.contains(1002L));
        meter.stopPolling();
    }

    @Test
    public void reportAndRank_fromTheGradedInterview() throws Exception {
        PracticeSupport.signIn("13800000001", "secret123");
        // a premium-class task's interview: the router screen hands the graded interview to its report
        JpbInterviewJamRouter task = Robolectric.buildActivity(JpbInterviewJamRouter.class,
                route(Robolectric.buildActivity(Activity.class).setup().get(), "/jingpinban/interviewJam/60003")).setup().get();
        PracticeSupport.waitFor(() -> shadowOf(task).peekNextStartedActivity() != null);
        Intent toReport = shadowOf(task).getNextStartedActivity();
        assertEquals(InterviewReportActivity.class.getName(), toReport.getComponent().getClassName());
        InterviewReportActivity report = Robolectric.buildActivity(InterviewReportActivity.class, toReport).setup().get();
        PracticeSupport.waitFor(() -> report.report != null);
        assertEquals("47/60", report.scoreView.getText().toString());
        assertEquals("第2名 / 共2人", report.rankView.getText().toString());
        assertEquals("综合分析 16/20", ((TextView) report.scoresView.getChildAt(0)).getText().toString());

        report.rankView.performClick();
        Intent toRank = shadowOf(report).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), toRank.getComponent().getClassName());
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, toRank).setup().get();
        PracticeSupport.waitFor(() -> rank.listView.getChildCount() == 2);
        assertEquals("1. Zhao Min 49", ((TextView) rank.listView.getChildAt(0)).getText().toString());
        assertEquals("2. Li Wei 47 (我)", ((TextView) rank.listView.getChildAt(1)).getText().toString());
    }

    @Test
    public void saleCentre_myInterviews_andPayingEndsUnpaid() throws Exception {
        PracticeSupport.signIn("13800000001", "secret123");
        JAMSaleCenterRouter saleRouter = Robolectric.buildActivity(JAMSaleCenterRouter.class,
                route(Robolectric.buildActivity(Activity.class).setup().get(), "/sale/guide/center/interviewjam")).setup().get();
        Intent toSale = shadowOf(saleRouter).getNextStartedActivity();
        assertEquals(JAMSaleCenterActivity.class.getName(), toSale.getComponent().getClassName());
        JAMSaleCenterActivity buy = Robolectric.buildActivity(JAMSaleCenterActivity.class, toSale).setup().get();
        TextView title = buy.findViewById(R.id.title);
        PracticeSupport.waitFor(() -> title.getText().length() > 0);
        assertEquals("模拟面试", title.getText().toString());
        assertTrue(server.received().stream().anyMatch(r -> "/android/v3/guide_center/by_biz".equals(r.get("path"))
                && "interviewjam".equals(((Map<?, ?>) r.get("query")).get("biz_name"))));

        buy.findViewById(R.id.history).performClick();
        PracticeSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog mine = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, mine.getListView().getAdapter().getCount());
        assertEquals("结构化面试模拟 第1场", mine.getListView().getAdapter().getItem(0));

        SaleCenterPayActivity pay = Robolectric.buildActivity(SaleCenterPayActivity.class,
                new Intent().putExtra("saleCenterId", "408")).setup().get();
        TextView fee = pay.findViewById(R.id.pay_fee);
        PracticeSupport.waitFor(() -> fee.getText().length() > 0);
        pay.findViewById(R.id.pay).performClick();
        PracticeSupport.waitFor(() -> "支付未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(pay.isFinishing());
    }

    /** Opens {@code url} through the app's router from {@code host}: the intent it starts. */
    private static Intent route(Activity host, String url) {
        assertTrue(Router.getInstance().open(host, url));
        return shadowOf(host).getNextStartedActivity();
    }
}
