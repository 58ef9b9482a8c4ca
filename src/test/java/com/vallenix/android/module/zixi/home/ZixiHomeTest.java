package com.vallenix.android.module.zixi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * The study-room home (/studyroom/home?tiCourse=, as the practice home's menu opens it): the
 * course's rooms with the running one chosen and its lessons in time order; a room asked for by id
 * (as a premium-class task opens it) is chosen instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ZixiHomeTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void home_choosesTheRunningRoom_andListsItsLessons() {
        ZixiHomeActivity home = Robolectric.buildActivity(ZixiHomeActivity.class,
                new Intent().putExtra("tiCourse", "xingce")).setup().get();
        RecyclerView lessons = home.findViewById(R.id.recycler_view);
        waitFor(() -> lessons.getAdapter() != null);
        LinearLayout tabs = home.findViewById(R.id.room_tabs);
        assertEquals(2, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).isSelected());
        assertEquals(List.of("Timed practice: verbal reasoning|已结束", "All-day quiet study|自习中，进入自习室",
                "Timed practice: data analysis|未开始"), rows(lessons));

        // another room's tab shows that room's lessons
        tabs.getChildAt(1).performClick();
        waitFor(() -> lessons.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Essay writing hour|未开始"), rows(lessons));
    }

    @Test
    public void home_choosesTheRoomAskedFor() {
        ZixiHomeActivity home = Robolectric.buildActivity(ZixiHomeActivity.class,
                new Intent().putExtra("tiCourse", "xingce").putExtra("roomId", 3102L)).setup().get();
        RecyclerView lessons = home.findViewById(R.id.recycler_view);
        waitFor(() -> lessons.getAdapter() != null);
        assertTrue(((LinearLayout) home.findViewById(R.id.room_tabs)).getChildAt(1).isSelected());
        assertEquals(List.of("Essay writing hour|未开始"), rows(lessons));
    }

    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.lesson_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.lesson_status)).getText());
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
