package com.vallenix.android.module.interview_jams.leader_less;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.module.interview_jams.leader_less.kao_ti.KaoTiFragment;
import com.vallenix.android.module.interview_jams.leader_less.view.StudentVideosView;
import com.vallenix.android.ti.PracticeSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.List;

import server.ApiServer;
import unnamed.ActivityMonitor;
import unnamed.ApiHost;
import unnamed.Router;
import unnamed.UserSession;

/**
 * The leader-less group discussion room, opened by its route, joins its room on the engine's
 * stand-in and shows the episode's title, the speakers on the exam-room page, the examiner's and the
 * user's tiles and the question's pages; the replayed room opens the recorded room and plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderLessRoomTest {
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
    public void liveRoom_joins_showsSpeakersAndQuestion() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PracticeSupport.signIn("13800000001", "secret123");
        User user = new User();
        user.setId(1001);
        UserSession.getInstance().setUser(user);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/leader_less_group/live/9501?tiCourse=gwyms"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        LiveActivity room = Robolectric.buildActivity(LiveActivity.class, next).setup().get();
        PracticeSupport.waitFor(() -> room.loadingView.getVisibility() == View.GONE);

        assertEquals("结构化面试模拟 第1场", room.topBarTitle.getText().toString());
        assertTrue(server.received().stream().anyMatch(r -> "/truman/rooms/9501".equals(r.get("path"))));
        assertEquals(View.GONE, room.coverGroup.getVisibility());

        StudentVideosView speakers = room.findViewById(com.vallenix.android.servant.R.id.student_videos);
        PracticeSupport.waitFor(() -> speakers.getChildCount() == 1);
        assertEquals("Li Wei", speakers.tiles.get(1001).numberView.getText().toString());

        KaoTiFragment kaoTi = (KaoTiFragment) room.getSupportFragmentManager().findFragmentByTag("kao_ti");
        assertEquals("主考官", kaoTi.teacherSpeakerVideoView.numberView.getText().toString());
        assertEquals("Li Wei", kaoTi.mineSpeakerVideoView.numberView.getText().toString());
        assertEquals(2, kaoTi.questionIndexSwitcher.getChildCount());
        assertEquals(2, kaoTi.viewPager.getAdapter().getItemCount());
        assertFalse(room.isFinishing());
    }

    @Test
    public void liveRoom_turned_showsTheQuestionPageAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PracticeSupport.signIn("13800000001", "secret123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/leader_less_group/live/9501?tiCourse=gwyms"));
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        PracticeSupport.waitFor(() -> controller.get().loadingView.getVisibility() == View.GONE);

        controller.recreate();
        LiveActivity room = controller.get();
        PracticeSupport.waitFor(() -> room.loadingView.getVisibility() == View.GONE);
        KaoTiFragment kaoTi = (KaoTiFragment) room.getSupportFragmentManager().findFragmentByTag("kao_ti");
        assertTrue(kaoTi.getView() != null && kaoTi.getView().isAttachedToWindow());
    }

    @Test
    public void liveRoom_left_letsGoOfItsForegroundListener() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PracticeSupport.signIn("13800000001", "secret123");
        Field field = ActivityMonitor.class.getDeclaredField("LISTENERS");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(null);
        int before = listeners.size();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/leader_less_group/live/9501?tiCourse=gwyms"));
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        PracticeSupport.waitFor(() -> controller.get().loadingView.getVisibility() == View.GONE);
        assertEquals(before + 1, listeners.size());

        controller.pause().stop().destroy();
        assertEquals(before, listeners.size());
    }

    @Test
    public void replayRoom_opensTheRecordedRoom() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PracticeSupport.signIn("13800000001", "secret123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/leader_less_group/offline/9501?tiCourse=gwyms"));
        OfflineActivity room = Robolectric.buildActivity(OfflineActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        PracticeSupport.waitFor(() -> room.loadingView.getVisibility() == View.GONE);

        assertEquals("结构化面试模拟 第1场", room.topBarTitle.getText().toString());
        assertTrue(room.bottomBar.playing);
        assertEquals(Boolean.TRUE, room.roomViewModel.getBottomBarEvent().getValue());
        room.bottomBar.playButton.performClick();
        assertEquals(Boolean.FALSE, room.roomViewModel.getBottomBarEvent().getValue());
    }
}
