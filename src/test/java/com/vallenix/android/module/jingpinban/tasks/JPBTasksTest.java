package com.vallenix.android.module.jingpinban.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.R;

import com.vallenix.android.essay.support.EssayTestSupport;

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
 * One task of a premium class (/jingpinban/lecture/{lectureId}/task/{taskId}) shown as its card;
 * a task type's page (/jingpinban/{lectureId}/tasks/{taskType}) as the overview's services open it.
 */
@RunWith(RobolectricTestRunner.class)
public class JPBTasksTest {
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
    public void showsTheTaskCard() {
        Intent intent = EssayTestSupport.route("/jingpinban/lecture/501/task/8104");
        JPBTaskActivity activity = Robolectric.buildActivity(JPBTaskActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.task_name);
        waitFor(() -> "Material: 2025 essays".contentEquals(name.getText()));
        assertEquals("已完成", String.valueOf(((TextView) activity.findViewById(R.id.task_status)).getText()));
        assertEquals("Teacher Lin", String.valueOf(((TextView) activity.findViewById(R.id.teacher_name)).getText()));
    }

    /** The overview's (/jingpinban/overall/{lectureId}) live-course service opens its task-type page: the class's live tasks. */
    @Test
    public void overviewServiceOpensTheTypesTasks() {
        Intent intent = EssayTestSupport.route("/jingpinban/overall/501");
        com.vallenix.android.module.jingpinban.overall.JPBOverallActivity overall = Robolectric.buildActivity(
                com.vallenix.android.module.jingpinban.overall.JPBOverallActivity.class, intent).setup().get();
        RecyclerView services = overall.findViewById(R.id.prime_service_list);
        waitFor(() -> services.getAdapter() != null && services.getAdapter().getItemCount() == 4);
        layout(overall);
        services.getChildAt(0).performClick();
        Intent tasksIntent = shadowOf(overall).getNextStartedActivity();
        assertEquals(JPBTasksActivity.class.getName(), tasksIntent.getComponent().getClassName());
        JPBTasksActivity tasks = Robolectric.buildActivity(JPBTasksActivity.class, tasksIntent).setup().get();
        waitFor(() -> shows(tasks, "Live: essay structure") && shows(tasks, "Live: final review"));
        assertTrue(shows(tasks, "4/4"));
    }

    /** An exercise left once and then done from the same card shows as done. */
    @Test
    public void exerciseDoneOnSecondTry_showsDone() {
        JPBTasksActivity tasks = Robolectric.buildActivity(JPBTasksActivity.class,
                EssayTestSupport.route("/jingpinban/5002/tasks/5")).setup().get();
        waitFor(() -> shows(tasks, "Exercise: data analysis"));
        View card = card(tasks, "Exercise: data analysis");
        card.findViewById(R.id.card).performClick();
        tasks.onActivityResult(526, Activity.RESULT_CANCELED, null);
        card.findViewById(R.id.card).performClick();
        tasks.onActivityResult(526, Activity.RESULT_OK, null);
        assertEquals("已完成", String.valueOf(((TextView) card.findViewById(R.id.task_status)).getText()));
    }

    private static View card(Activity activity, String title) {
        layout(activity);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (view.findViewById(R.id.task_status) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
    }

    private static boolean shows(Activity activity, String text) {
        layout(activity);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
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
