package com.vallenix.android.module.zixi.studyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.module.account.LoginApi;
import com.vallenix.android.module.video.engine.ShadowLive;
import com.vallenix.android.module.zixi.studyroom.exercise.ExerciseFragment;
import com.vallenix.android.module.zixi.studyroom.report.ReportFragment;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.PasswordEncryptor;
import unnamed.Router;
import unnamed.UserSession;

/**
 * A study-room lesson's room, the newer StudyRoomActivity, opened by the intent its route
 * /studyroom/room/{zixiId}/{lessonId} gives (the zixi table does not load while the grid room is
 * out): it loads the lesson, joins its room on the engine, which tells the lesson is in its
 * exercise; the exercise page shows the room sheet's exercise with the time left, handing in goes
 * to the server and opens the report of the handed-in exercise.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyRoomTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000001");
        form.put("password", PasswordEncryptor.encrypt("secret123"));
        User user = LoginApi.create().passwordLogin(form).blockingFirst().getData();
        UserSession.getInstance().saveUser("13800000001", user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void lesson_joinsItsRoom_handsTheExerciseInToTheReport() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/studyroom/room/3101/310103?tiCourse=xingce"));
        Intent next = shadowOf(host).getNextStartedActivity();
        StudyRoomActivity room = Robolectric.buildActivity(StudyRoomActivity.class, next).setup().get();
        waitFor(() -> visible(room, ExerciseFragment.class) != null);
        assertTrue(received("GET", "/android/zixi/episodes/310103/ticket"));
        assertEquals(StudyRoomViewModel.RoomState.EXERCISE, room.viewModel.roomStateData.getValue());

        ExerciseFragment exercise = visible(room, ExerciseFragment.class);
        TextView count = exercise.getView().findViewById(R.id.studyroom_exercise_count);
        waitFor(() -> count.getText().length() > 0);
        assertTrue(received("POST", "/android/xingce/room/exercises"));
        assertEquals("共 4 题", count.getText().toString());
        String clock = ((TextView) exercise.getView().findViewById(R.id.studyroom_exercise_time)).getText().toString();
        assertTrue(clock, clock.matches("(2\\d|30):\\d\\d"));

        exercise.getView().findViewById(R.id.studyroom_exercise_submit).performClick();
        waitFor(() -> visible(room, ReportFragment.class) != null);
        assertTrue(server.received().stream().anyMatch(r -> "POST".equals(r.get("method"))
                && String.valueOf(r.get("path")).matches("/android/xingce/exercises/\\d+/submit")));
        TextView correct = visible(room, ReportFragment.class).getView().findViewById(R.id.studyroom_report_correct);
        waitFor(() -> correct.getText().length() > 0);
        assertEquals("答对 0/4 题", correct.getText().toString());
        assertEquals(StudyRoomViewModel.RoomState.REPORT, room.viewModel.roomStateData.getValue());
    }

    private boolean received(String method, String path) {
        return server.received().stream().anyMatch(r -> method.equals(r.get("method")) && path.equals(r.get("path")));
    }

    private static <T extends Fragment> T visible(StudyRoomActivity room, Class<T> type) {
        Fragment f = room.getSupportFragmentManager().findFragmentByTag(type.getName());
        return f != null && f.isVisible() && f.getView() != null ? type.cast(f) : null;
    }

    private static void waitFor(BooleanSupplier condition) {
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
        assertTrue("timed out", condition.getAsBoolean());
    }
}
