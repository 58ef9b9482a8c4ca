package com.vallenix.android.module.jingpinban.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/** The study history's paging rules: tasks grouped by the day they were studied, and the cursor counting tasks only. */
@RunWith(RobolectricTestRunner.class)
public class StudyHistoryViewModelTest {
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
    public void groupsByStudyDay_andPagesByTaskCount() {
        StudyHistoryViewModel viewModel = new StudyHistoryViewModel(501);
        viewModel.refresh();
        waitFor(() -> viewModel.getData().size() > 0);
        // Studied 0, 0, 1, 3, 5, 6, 12, 20, 30 and 40 days ago.
        assertEquals("今日 8101 8102 昨日 8103 一周内 8104 8105 8106 更早 8107 8108 8109 8110",
                describe(viewModel.getData()));

        viewModel.loadNextPage();
        waitFor(() -> viewModel.getData().size() > 14);
        List<StudyHistoryItem> all = viewModel.getData();
        List<StudyHistoryItem> second = all.subList(14, all.size());
        // The second page starts after the 10 tasks of the first and brings no title again.
        assertEquals("8111 8112", describe(second));
        // Its cursor moves by its own tasks, not by the titles shown on earlier pages.
        assertEquals(Integer.valueOf(12), viewModel.nextCursor(10, new ArrayList<>(second)));
    }

    private static String describe(List<StudyHistoryItem> items) {
        StringBuilder sb = new StringBuilder();
        for (StudyHistoryItem item : items) {
            sb.append(sb.length() == 0 ? "" : " ")
                    .append(item.getTask() == null ? item.getTimeTitle() : String.valueOf(item.getTask().getId()));
        }
        return sb.toString();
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
