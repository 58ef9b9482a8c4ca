package com.vallenix.android.training_camp.summary.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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

/** J128: a camp exercise's note (/{coursePrefix}/trainingCamp/note/{productId}/{exerciseId}): loaded, edited, saved. */
@RunWith(RobolectricTestRunner.class)
public class J128Test {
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
    public void showsTheStoredNote_andSavesTheEditedOne() {
        Intent intent = new Intent().putExtra("coursePrefix", "xingce").putExtra("productId", "301")
                .putExtra("exerciseId", "9001");
        CampEditNoteActivity page = Robolectric.buildActivity(CampEditNoteActivity.class, intent).setup().get();
        waitFor(() -> page.adapter != null);
        assertEquals("Graph questions: read the axis units first.", page.content.getText().toString());

        page.content.setText("Check the units, then the scale.");
        page.titleBar.getRightTextView().performClick();
        waitFor(page::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        CampNote saved = (CampNote) shadowOf(page).getResultIntent().getSerializableExtra(CampNote.class.getName());
        assertEquals("Check the units, then the scale.", saved.getContent());
        Map<String, Object> post = server.received().stream()
                .filter(r -> "POST".equals(r.get("method"))).reduce((a, b) -> b).get();
        assertEquals("/android/xingce/v3/user_shuati/notes", post.get("path"));
        @SuppressWarnings("unchecked")
        Map<String, String> form = (Map<String, String>) post.get("form");
        assertEquals("9001", form.get("exercise_id"));
        assertEquals("Check the units, then the scale.", form.get("content"));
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
