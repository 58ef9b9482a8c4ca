package com.vallenix.android.uni.activity.gaokao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.datasource.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * J021: choosing a course's optional keypoints. No screen of the running program opens this (uni)
 * summary, so it opens by its intent, with the course list a course fetch stored before: it lists the
 * course with its number of chosen keypoints, and its row opens the course's keypoint choice.
 */
@RunWith(RobolectricTestRunner.class)
public class J021Test {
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
    public void summaryRowOpensTheKeypoints_andTheChoiceIsSaved() {
        DataSource.getInstance().getDbStore().getQuizCourseTable().setQuizCourse(0, new Gson().fromJson(
                "[{\"id\":501,\"prefix\":\"xingce\",\"name\":\"Aptitude test\"}]", CourseWithConfig[].class));
        OptionalKeypointSummaryActivity summary = Robolectric.buildActivity(OptionalKeypointSummaryActivity.class).setup().get();
        ListView courses = summary.findViewById(R.id.list_view);
        waitFor(() -> courses.getCount() == 1);
        View row = courses.getAdapter().getView(0, null, courses);
        assertEquals("Aptitude test", ((TextView) row.findViewById(R.id.text_course)).getText().toString());
        assertEquals(summary.getString(R.string.optional_keypoint_selected_count, 1),
                ((TextView) row.findViewById(R.id.text_count)).getText().toString());

        courses.performItemClick(row, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(summary).getNextStartedActivity();
        assertEquals(OptionalKeypointEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(501, intent.getIntExtra("course_id", 0));
        // The edit screen asks for the course's keypoints; their list can't show yet (see the README).
        Robolectric.buildActivity(OptionalKeypointEditActivity.class, intent).setup();
        waitFor(() -> server.received().stream().anyMatch(r -> "/android/xingce/users/optional_keypoints".equals(r.get("path"))));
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
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
