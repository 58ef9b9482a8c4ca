package com.vallenix.android.uni.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.vallenix.android.servant.data.profile.QuizRange;
import com.vallenix.android.servant.ui.adapter.QuizRangeItem;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.datasource.PrefStore;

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
 * J020: the question range. No screen of the running program opens this (uni) screen, so it opens by
 * its intent; a type checked in one range is saved at the server and in the local store.
 */
@RunWith(RobolectricTestRunner.class)
public class J020Test {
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
