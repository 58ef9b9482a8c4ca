package com.vallenix.android.module.offlinejingpinban.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.module.offlinejingpinban.home.JPBOfflineHomeActivity;
import com.vallenix.android.module.offlinejingpinban.search.JPBOfflineFilterTaskActivity;
import com.vallenix.android.module.offlinejingpinban.task.JPBOfflineTasksActivity;
import com.vallenix.android.ui.FbFlowLayout;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.UserStore;

/**
 * An offline premium class's study history (/offline/jingpinban/studyHistory) and its task search
 * (/offline/jingpinban/search/filterTask), on the offline task cards.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineStudyHistoryTest {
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
    public void showsTheStudiedTasksOnOfflineCards() {
        Intent intent = new Intent().putExtra("lectureId", "501").putExtra("lectureTitle", "Essay class")
                .putExtra("tiCourse", "shenlun").putExtra("keCourseName", "gwy");
        JPBOfflineStudyHistoryActivity page =
                Robolectric.buildActivity(JPBOfflineStudyHistoryActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 6);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.findViewById(R.id.jpb_offline_task_card_divider) != null) {
                cards.add(String.valueOf(((TextView) child.findViewById(R.id.task_name)).getText()));
            }
        }
        assertTrue(cards.toString(), cards.contains("Live: essay structure"));
        assertTrue(cards.toString(), cards.contains("Mini lecture: reading charts"));
    }

    @Test
    public void searchesTheClassTasksByTheChosenFilter() {
        Intent intent = new Intent().putExtra("lectureId", "601").putExtra("tiCourse", "xingce");
        JPBOfflineFilterTaskActivity page =
                Robolectric.buildActivity(JPBOfflineFilterTaskActivity.class, intent).setup().get();
        RecyclerView filters = page.findViewById(R.id.filter_item_list);
        waitFor(() -> filters.getAdapter() != null && filters.getAdapter().getItemCount() == 4);
        layout(filters);
        // the subject group; its panel offers "all" and each subject: choosing one and confirming searches
        filters.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FbFlowLayout choices = page.findViewById(R.id.item_flow);
        assertEquals(3, choices.getChildCount());
        choices.getChildAt(1).performClick();
        page.findViewById(R.id.finish_choose).performClick();

        RecyclerView list = page.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        Map<String, Object> search = server.received().stream()
                .filter(r -> "/primelecture/android/search_tasks".equals(r.get("path"))).reduce((a, b) -> b).get();
        @SuppressWarnings("unchecked")
        Map<String, String> query = (Map<String, String>) search.get("query");
        assertEquals("11", query.get("subject_ids"));
        layout(list);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.task_name);
            if (name != null) {
                cards.add(String.valueOf(name.getText()));
            }
        }
        assertEquals(List.of("Offline lesson: reading", "Exercise: main idea"), cards);
    }

    @Test
    public void offlineHomeShowsTheClassTasksByDay() throws Exception {
        new LoginRequest(RegUtils.getAccountType("13800000001"), "13800000001", RsaUtils.encrypt("secret123")) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser("13800000001", (User) user);
            }
        }.call(null);
        waitFor(() -> UserStore.getInstance().isLoggedIn());
        // as "my premium classes" opens an offline class: /{tiCourse}/offline/jingpinban/home
        Intent intent = new Intent().putExtra("tiCourse", "xingce").putExtra("lectureId", "601")
                .putExtra("source", "salehistory").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        JPBOfflineHomeActivity page = Robolectric.buildActivity(JPBOfflineHomeActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.task_recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 6);
        assertEquals("Verbal class, term 1", ((TextView) page.findViewById(R.id.task_title)).getText().toString());
        // the whole page is laid out, so the task page gets the room between its spacers
        layout(page.findViewById(android.R.id.content));
        assertTrue(page.findViewById(R.id.task_page).getHeight() > 1000);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.task_name);
            if (name != null) {
                cards.add(String.valueOf(name.getText()));
            }
        }
        assertEquals(List.of("Offline lesson: reading", "Exercise: number series", "Exercise: main idea"), cards);
        assertTrue(server.received().stream().anyMatch(r -> "/primelecture/android/prime_lectures/day_tasks"
                .equals(r.get("path")) && "601".equals(((Map<?, ?>) r.get("query")).get("prime_lecture_id"))));
    }

    @Test
    public void offlineTaskListShowsTheTypesTasks() {
        // as the home's service tile opens it: /offline/jingpinban/{lectureId}/tasks/{taskType}
        Intent intent = new Intent().putExtra("lectureId", "601").putExtra("taskType", "5");
        JPBOfflineTasksActivity page = Robolectric.buildActivity(JPBOfflineTasksActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        assertEquals("练习", ((TextView) page.findViewById(R.id.tasks_header_view).findViewById(R.id.title)).getText().toString());
        layout(list);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.task_name);
            if (name != null) {
                cards.add(String.valueOf(name.getText()));
            }
        }
        assertEquals(List.of("Exercise: number series", "Exercise: main idea"), cards);
    }

    @Test
    public void offlineLiveTasksShowOnTheStatisticsPage() {
        // lives are no list type: their page is the statistics pager over the type's tasks
        Intent intent = new Intent().putExtra("lectureId", "601").putExtra("taskType", "1");
        JPBOfflineTasksActivity page = Robolectric.buildActivity(JPBOfflineTasksActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1
                && page.findViewById(R.id.statistics_pager_view) != null);
        layout(list);
        TextView title = list.getChildAt(0).findViewById(R.id.service_title);
        assertEquals("Offline lesson: reading", title.getText().toString());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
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
    }
}
