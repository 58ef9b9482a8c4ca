package com.vallenix.android.smartpen.exercise;

import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.module.jingpinban.utils.RouterUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * J164: a class task's smart-pen exercise opens its entry (/smartpen/exercise/{tiCourse}/{exerciseId}/entry)
 * through the router, whose start button opens the exercise with its printed pages from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class J164Test {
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
    public void taskOpensTheEntry_andTheExerciseShowsItsPages() {
        Task.TikuExercise task = new Gson().fromJson(
                "{\"tikuPrefix\":\"xingce\",\"tikuExerciseId\":7301,\"bookDesc\":\"Workbook 1\",\"supportSmartPen\":true}",
                Task.TikuExercise.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterUtils.routeToExercise(host, "Day 3 drill", task, false, null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), next.getComponent().getClassName());

        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, next).setup().get();
        assertEquals("Day 3 drill", entry.titleView.getText().toString());
        assertEquals("Workbook 1", entry.bookInfoView.getText().toString());
        entry.startView.performClick();
        Intent exercise = shadowOf(entry).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), exercise.getComponent().getClassName());

        ExerciseActivity screen = Robolectric.buildActivity(ExerciseActivity.class, exercise).setup().get();
        assertEquals("Day 3 drill", screen.titleView.getText().toString());
        waitFor(server, () -> screen.pageAreas != null);
        assertEquals(screen.getString(com.vallenix.android.servant.R.string.smartpen_exercise_pages, 2),
                screen.pagesView.getText().toString());
        assertTrue(server.received().stream().anyMatch(r -> "/android/xingce/manual-rule/manualPageInfoMeta".equals(r.get("path"))));
    }
}
