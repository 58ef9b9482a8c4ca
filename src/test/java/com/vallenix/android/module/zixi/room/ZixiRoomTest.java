package com.vallenix.android.module.zixi.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.module.account.LoginApi;
import com.vallenix.android.module.video.engine.ShadowLive;
import com.vallenix.android.module.zixi.room.exercise.ExerciseFragment;
import com.vallenix.android.module.zixi.room.report.ReportFragment;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.ExercisePagerAdapter;
import unnamed.PasswordEncryptor;
import unnamed.UserSession;

/**
 * A study-room lesson's room, opened by its intent (the room the lesson list opens,
 * /studyroom/room/{zixiId}/{lessonId}, is the newer StudyRoomActivity, whose table does not load; no
 * screen opens this version): it joins the lesson's room on the engine, which tells the lesson is
 * in its exercise; the exercise page shows the room sheet's questions with the time left, an answer
 * goes to the server, handing in opens the report page with the report of the handed-in exercise.
 */
@RunWith(RobolectricTestRunner.class)
public class ZixiRoomTest {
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
    public void lesson_joinsItsRoom_answersTheExercise_handsInToTheReport() {
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, new Intent()
                .putExtra("zixiId", 3101L).putExtra("lessonId", 310103L).putExtra("tiCourse", "xingce"))
                .setup().get();
        waitFor(() -> visible(room, ExerciseFragment.class) != null);
        assertTrue(received("GET", "/android/zixi/episodes/310103/ticket"));
        assertEquals(ZixiRoomPresenter.RoomState.EXERCISE, room.getPresenter().stateData.getValue());

        ExerciseFragment exercise = visible(room, ExerciseFragment.class);
        waitFor(() -> page(exercise) != null && options(page(exercise)) > 0);
        assertTrue(received("POST", "/android/xingce/room/exercises"));
        assertEquals(4, exercise.getSubmitIds().size());
        ViewGroup bar = exercise.getView().findViewById(R.id.question_bar);
        // the bar starts with its back item, then the time
        assertEquals("返回", ((TextView) bar.getChildAt(0)).getText().toString());
        TextView clock = (TextView) bar.getChildAt(1);
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("(00:)?(2\\d|30):\\d\\d"));

        Fragment first = page(exercise);
        ((CheckBox) ((ViewGroup) ((ViewGroup) ((ViewGroup) first.getView()).getChildAt(0)).getChildAt(1)).getChildAt(0))
                .performClick();
        waitFor(() -> received("POST", "/android/xingce/exercises/" + exercise.getExercisePresenter().getExercise().getId() + "/submit"));

        clock.performClick();
        idle();
        click(ShadowDialog.getLatestDialog(), "交卷");
        waitFor(() -> visible(room, ReportFragment.class) != null
                && visible(room, ReportFragment.class).getView().findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertEquals(ZixiRoomPresenter.RoomState.REPORT, room.getPresenter().stateData.getValue());
        assertTrue(server.received().stream().anyMatch(r -> String.valueOf(r.get("path")).endsWith("/report/v2")));
    }

    private boolean received(String method, String path) {
        return server.received().stream().anyMatch(r -> method.equals(r.get("method")) && path.equals(r.get("path")));
    }

    private static <T extends Fragment> T visible(RoomActivity room, Class<T> type) {
        Fragment f = room.getSupportFragmentManager().findFragmentByTag(type.getName());
        return f != null && f.isVisible() ? type.cast(f) : null;
    }

    private static Fragment page(ExerciseFragment exercise) {
        for (Fragment f : exercise.getChildFragmentManager().getFragments()) {
            if (f instanceof ExercisePagerAdapter.QuestionPage && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    private static int options(Fragment page) {
        return ((ViewGroup) ((ViewGroup) ((ViewGroup) page.getView()).getChildAt(0)).getChildAt(1)).getChildCount();
    }

    private static void click(Dialog dialog, String text) {
        View button = find(dialog.getWindow().getDecorView(), text);
        assertTrue("no " + text, button != null);
        button.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
