package com.vallenix.android.training_camp.vocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.vallenix.android.module.training_camp.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;
import unnamed.ExerciseListAdapter;

/** J129: a vocabulary camp's exercises (/{tiCourse}/vocabulary/{productId}) listed; one is created when opened. */
@RunWith(RobolectricTestRunner.class)
public class J129Test {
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
    public void listsTheCampsWords_andCreatesTheExerciseOfTheOneOpened() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/xingce/vocabulary/401"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        VocabularyActivity page = Robolectric.buildActivity(VocabularyActivity.class, intent).setup().get();
        waitFor(() -> page.binding.recyclerView.getAdapter() != null);
        ExerciseListAdapter adapter = (ExerciseListAdapter) page.binding.recyclerView.getAdapter();
        assertEquals(2, adapter.exercises.size());
        shadowOf(Looper.getMainLooper()).idle();
        TextView first = page.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name);
        assertEquals("Words of the economy", first.getText().toString());

        page.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> adapter.exercises.get(0).getExerciseId() > 0);
        Map<String, Object> post = server.received().stream()
                .filter(r -> "POST".equals(r.get("method"))).reduce((a, b) -> b).get();
        assertEquals("/android/xingce/v3/user_shuati/exercises", post.get("path"));
        @SuppressWarnings("unchecked")
        Map<String, String> form = (Map<String, String>) post.get("form");
        assertEquals("5101", form.get("extreme_id"));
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
