package com.vallenix.android.module.jingpinban.history;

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
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/** A premium class's study history (/jingpinban/studyHistory): the tasks studied, by day. */
@RunWith(RobolectricTestRunner.class)
public class StudyHistoryTest {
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
    public void showsStudiedTasksUnderDayTitles() {
        Intent intent = new Intent().putExtra("lectureId", "501").putExtra("lectureTitle", "Essay class")
                .putExtra("tiCourse", "shenlun").putExtra("keCourseName", "gwy");
        StudyHistoryActivity activity = Robolectric.buildActivity(StudyHistoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 6);
        List<String> rows = rows(list);
        assertEquals("今日", rows.get(0));
        assertEquals("Live: essay structure", rows.get(1));
        assertEquals("Exercise: data analysis", rows.get(2));
        assertEquals("昨日", rows.get(3));
        assertEquals("Mini lecture: reading charts", rows.get(4));
        assertEquals("一周内", rows.get(5));
    }

    @Test
    public void reopened_showsTheDayTitlesAgain() {
        Intent intent = new Intent().putExtra("lectureId", "501").putExtra("lectureTitle", "Essay class")
                .putExtra("tiCourse", "shenlun").putExtra("keCourseName", "gwy");
        for (int visit = 1; visit <= 2; visit++) {
            ActivityController<StudyHistoryActivity> screen =
                    Robolectric.buildActivity(StudyHistoryActivity.class, intent).setup();
            RecyclerView list = screen.get().findViewById(R.id.list_view);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 6);
            List<String> rows = rows(list);
            assertEquals("visit " + visit, "今日", rows.get(0));
            assertEquals("visit " + visit, "昨日", rows.get(3));
            screen.pause().stop().destroy();
        }
    }

    /** Each row's text: a title row's title, a card's task name. */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = child.findViewById(R.id.task_name);
            if (name != null) {
                rows.add(String.valueOf(name.getText()));
            } else if (child instanceof TextView) {
                rows.add(String.valueOf(((TextView) child).getText()));
            }
        }
        return rows;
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
