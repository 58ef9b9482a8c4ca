package com.vallenix.android.module.shuatiban.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/**
 * The practice-class episode route (/shuatiban/live/{keCourse}/{episodeId}) asks the server for
 * the episode and tells the user when its live lesson can't be joined.
 */
@RunWith(RobolectricTestRunner.class)
public class STBLiveRouterTest {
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

    private static STBLiveRouter openEpisode(long episodeId) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/shuatiban/live/gwy/" + episodeId));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(STBLiveRouter.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(STBLiveRouter.class, started).setup().get();
    }

    @Test
    public void episodeNotStarted_saysSo_andCloses() {
        STBLiveRouter router = openEpisode(42);
        waitFor(router::isFinishing);
        assertEquals("课时暂未开始", toastText());
        assertTrue(server.received().stream().anyMatch(r -> "/android/gwy/v3/episodes/42/info".equals(r.get("path"))));
    }

    @Test
    public void expiredEpisode_saysItExpired_andCloses() {
        STBLiveRouter router = openEpisode(44);
        waitFor(router::isFinishing);
        assertEquals("课时已过期", toastText());
    }

    /** An ended live lesson of the class opens its offline room ("/shuatiban/offline/inner/..."). */
    @Test
    public void endedEpisode_opensTheClassOfflineRoom() {
        STBLiveRouter router = openEpisode(45);
        waitFor(() -> shadowOf(router).peekNextStartedActivity() != null);
        Intent room = shadowOf(router).getNextStartedActivity();
        assertEquals(STBOfflineActivity.class.getName(), room.getComponent().getClassName());
    }

    /**
     * The class's offline room lists the task's exercises; one opened (526) and handed in shows as done,
     * and with all done the honor shows.
     */
    @Test
    public void offlineRoom_listsTheTasksExercises_doneOnceHandedIn() throws Exception {
        com.vallenix.android.gwy.MockexamTestSupport.logIn(server, "13800000001", "secret123");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), STBOfflineActivity.class)
                .putExtra("kePrefix", "gwy").putExtra("episodeId", 7001L).putExtra("bizId", 301L)
                .putExtra("shuatiId", 1L).putExtra("taskId", 11L)
                .putExtra("episode", "{\"id\": 7001, \"bizId\": 301, \"title\": \"Essay writing: episode 1\", \"hasExercise\": true}");
        STBOfflineActivity room = Robolectric.buildActivity(STBOfflineActivity.class, intent).setup().get();
        ViewGroup panel = room.getContentContainer();
        waitFor(() -> panel.getChildCount() == 1);
        assertEquals("言语理解 课堂练习", ((TextView) panel.getChildAt(0)).getText().toString());

        panel.getChildAt(0).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(526, opened.requestCode);
        STBQuestionActivity exercise = Robolectric.buildActivity(STBQuestionActivity.class, opened.intent).setup().get();
        java.util.List<android.widget.CheckBox> options = new java.util.ArrayList<>();
        waitFor(() -> {
            options.clear();
            collectOptions(exercise.findViewById(com.vallenix.android.servant.R.id.view_pager), options);
            return options.size() >= 4;
        });
        options.get(1).performClick();
        exercise.submitExercise(false);
        waitFor(exercise::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(exercise).getResultCode());

        shadowOf(room).receiveResult(opened.intent, android.app.Activity.RESULT_OK, null);
        waitFor(() -> ((TextView) panel.getChildAt(0)).getText().toString().endsWith("（已完成）"));
        ViewGroup content = room.findViewById(android.R.id.content);
        assertEquals("恭喜完成本节全部1道课堂练习", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
    }

    /** The latest toast's text (the toast library shows it in a view of its own). */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return findText(toast.getView());
    }

    /** A practice-class exercise is made from its sheet; the teacher collecting papers hands it in with the answer picked. */
    @Test
    public void sheetExercise_teacherCollects_handsItIn() throws Exception {
        com.vallenix.android.gwy.MockexamTestSupport.logIn(server, "13800000001", "secret123");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), STBQuestionActivity.class)
                .putExtra("tiCourse", "xingce")
                .putExtra("sheetId", 9101L);
        STBQuestionActivity activity = Robolectric.buildActivity(STBQuestionActivity.class, intent).setup().get();
        java.util.List<android.widget.CheckBox> options = new java.util.ArrayList<>();
        com.vallenix.android.gwy.MockexamTestSupport.waitFor(server, () -> {
            options.clear();
            collectOptions(activity.findViewById(com.vallenix.android.servant.R.id.view_pager), options);
            return options.size() >= 4;
        });
        options.get(0).performClick();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(new Intent("com.vallenix.android.module.shuatiban.room.forceSubmit"));
        waitFor(activity::isFinishing);
        String submitted = null;
        for (java.util.Map<String, Object> r : server.received()) {
            if (String.valueOf(r.get("path")).matches("/android/xingce/exercises/\\d+/submit")) {
                submitted = String.valueOf(((java.util.Map<?, ?>) r.get("form")).get("answers"));
            }
        }
        assertTrue(submitted, submitted.contains("\"questionId\":101") && submitted.contains("\"choice\":\"0\""));
    }

    private static void collectOptions(View view, java.util.List<android.widget.CheckBox> found) {
        if (view instanceof android.widget.CheckBox) {
            found.add((android.widget.CheckBox) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectOptions(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static String findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
