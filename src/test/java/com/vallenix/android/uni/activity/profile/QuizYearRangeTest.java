package com.vallenix.android.uni.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.vallenix.android.servant.data.profile.QuizRange;
import com.vallenix.android.servant.ui.adapter.QuizRangeItem;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.datasource.PrefStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * The question and exam-year ranges. No screen of the running program opens this (uni) screen, so it opens by
 * its intent; a type checked in one range, or a year range checked, is saved at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizYearRangeTest {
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
    public void checkingATypeOfARange_savesTheRanges() {
        QuizRangeActivity activity = Robolectric.buildActivity(QuizRangeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getCount() == 3);
        QuizRangeItem row = (QuizRangeItem) list.getAdapter().getView(1, null, list);
        CheckedTextView firstType = (CheckedTextView) ((ViewGroup) row.findViewById(R.id.container_range)).getChildAt(0);
        assertEquals(false, firstType.isChecked());
        firstType.performClick();
        assertTrue(firstType.isChecked());

        activity.findViewById(R.id.checked_right).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(server.received().stream().anyMatch(r -> String.valueOf(r.get("path")).endsWith("/users/quiz-range/update")));
        QuizRange saved = PrefStore.getInstance().getQuizRange();
        assertEquals(3, saved.getRangeCount());
        boolean hasNew = false;
        for (int i = 0; i < saved.getRangeCount(); i++) {
            hasNew |= saved.getRange(i).getId() == 2 && saved.getRange(i).getTypes().length == 1
                    && saved.getRange(i).getTypes()[0] == 1;
        }
        assertTrue(hasNew);
    }

    @Test
    public void checkingAYear_savesTheYearRanges() {
        YearRangeActivity activity = Robolectric.buildActivity(YearRangeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getCount() == 2);
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        CheckedTextView second = (CheckedTextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        assertEquals("Quantitative", second.getText().toString());
        assertEquals(false, second.isChecked());
        second.performClick();

        ((ViewGroup) activity.findViewById(R.id.title_bar)).getChildAt(0).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(server.received().stream().anyMatch(r -> String.valueOf(r.get("path")).endsWith("/users/quiz-range/update")));
    }

    /** The last row holds one year; its row shown again for the first row (as a scrolled list reuses it) shows both years. */
    @Test
    public void rowReusedFromTheOneYearRow_showsBothYears() {
        YearRangeActivity activity = Robolectric.buildActivity(YearRangeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getCount() == 2);
        ViewGroup last = (ViewGroup) list.getAdapter().getView(1, null, list);
        assertEquals(View.INVISIBLE, last.getChildAt(1).getVisibility());
        ViewGroup first = (ViewGroup) list.getAdapter().getView(0, last, list);
        assertEquals(View.VISIBLE, first.getChildAt(1).getVisibility());
    }

    private void waitFor(BooleanSupplier condition) {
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
