package com.vallenix.android.uni.activity.sikao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.uni.datasource.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import com.vallenix.android.ti.PracticeSupport;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * The keypoint extensions of an exercise. Nothing in the running program opens these (uni)
 * screens, so they open by their intents: the tree lists the exercise's keypoints having
 * extensions, a keypoint's screen lists its extensions.
 */
@RunWith(RobolectricTestRunner.class)
public class KeypointExtensionTest {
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
    public void exerciseKeypointsAndTheirExtensions() throws Exception {
        PracticeSupport.signIn("13800000001", "secret123");
        DataSource.getInstance().getDbStore().getQuizCourseTable().setQuizCourse(0, new Gson().fromJson(
                "[{\"id\":501,\"prefix\":\"xingce\",\"name\":\"Aptitude test\"}]", CourseWithConfig[].class));

        Intent tree = new Intent(RuntimeEnvironment.getApplication(), ExerciseKeypointExtensionTreeActivity.class)
                .putExtra("course_id", 501).putExtra("exerciseId", 601);
        ExerciseKeypointExtensionTreeActivity treeScreen = Robolectric.buildActivity(ExerciseKeypointExtensionTreeActivity.class, tree).setup().get();
        ListView keypoints = treeScreen.findViewById(R.id.tree_view);
        waitFor(() -> keypoints.getAdapter() != null && keypoints.getAdapter().getCount() == 2);
        assertEquals("  Number series  2 题", text(keypoints, 0));
        assertEquals("  Travel problems  1 题", text(keypoints, 1));

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ExerciseKeypointExtensionActivity.class)
                .putExtra("course_id", 501).putExtra("exerciseId", 601)
                .putExtra("keypoint", "{\"id\":121,\"name\":\"Number series\"}");
        ExerciseKeypointExtensionActivity detailScreen = Robolectric.buildActivity(ExerciseKeypointExtensionActivity.class, detail).setup().get();
        ListView extensions = detailScreen.findViewById(R.id.load_more_listview);
        // the keypoint's name heads the list
        waitFor(() -> extensions.getAdapter() != null && extensions.getAdapter().getCount() == 3);
        View row = extensions.getAdapter().getView(1, null, extensions);
        assertEquals("Arithmetic progressions", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        row = extensions.getAdapter().getView(2, null, extensions);
        assertEquals("Second differences", ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        assertTrue(server.received().stream().anyMatch(r -> "/android/xingce/exercises/601/keypoints".equals(r.get("path"))));
    }

    /** A keypoint's screen opened without its keypoint closes. */
    @Test
    public void keypointScreenWithoutItsKeypointCloses() {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ExerciseKeypointExtensionActivity.class)
                .putExtra("course_id", 501).putExtra("exerciseId", 601);
        assertTrue(Robolectric.buildActivity(ExerciseKeypointExtensionActivity.class, detail).setup().get().isFinishing());
    }

    private static String text(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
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
