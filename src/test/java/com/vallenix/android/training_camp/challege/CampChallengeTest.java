package com.vallenix.android.training_camp.challege;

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
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/** The camp home's challenge entry (/{tiCourse}/challenge/{productId}, by route with campName) shows the camp and its tickets. */
@RunWith(RobolectricTestRunner.class)
public class CampChallengeTest {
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
    public void showsTheCampAndTheUsersChallengeTickets() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/xingce/challenge/401?campName=Math%20speed%20camp"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        CampChallengeActivity page = Robolectric.buildActivity(CampChallengeActivity.class, intent).setup().get();
        assertEquals("Math speed camp", page.binding.campName.getText().toString());
        waitFor(() -> page.binding.luckyCount.getText().length() > 0);
        assertTrue(page.binding.luckyCount.getText().toString().contains("2"));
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
