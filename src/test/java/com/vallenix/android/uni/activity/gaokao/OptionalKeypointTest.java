package com.vallenix.android.uni.activity.gaokao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vallenix.android.module.account.LoginApi;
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
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.PasswordEncryptor;
import unnamed.UserSession;

/**
 * Choosing a course's optional keypoints. No screen of the running program opens this (uni)
 * summary, so it opens by its intent, with the course list a course fetch stored before: it lists the
 * course with its number of chosen keypoints, and its row opens the course's keypoint choice, whose
 * save reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionalKeypointTest {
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
    public void summaryRowOpensTheKeypoints_andTheChoiceIsSaved() throws Exception {
        // the edit screen's answers pass the course cache check, which needs a signed-in user
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000001");
        form.put("password", PasswordEncryptor.encrypt("secret123"));
        UserSession.getInstance().saveUser("13800000001", LoginApi.create().passwordLogin(form).blockingFirst().getData());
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
        // The edit screen lists the course's keypoints (after its header tip), the chosen one checked;
        // choosing another and saving sends the whole chosen set and closes the screen.
        OptionalKeypointEditActivity edit = Robolectric.buildActivity(OptionalKeypointEditActivity.class, intent).setup().get();
        ListView keypoints = edit.findViewById(R.id.list_view);
        waitFor(() -> keypoints.getCount() == 4);
        View first = keypoints.getAdapter().getView(1, null, keypoints);
        assertEquals("Number series", ((TextView) first.findViewById(R.id.text_title)).getText().toString());
        assertTrue(((CheckedTextView) first.findViewById(R.id.checked_btn)).isChecked());
        keypoints.performItemClick(null, 3, 0);
        edit.findViewById(R.id.checked_right_container).performClick();
        waitFor(edit::isFinishing);
        assertTrue(server.received().stream().anyMatch(r -> "PUT".equals(r.get("method"))
                && "/android/xingce/users/optional_keypoints".equals(r.get("path"))));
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
