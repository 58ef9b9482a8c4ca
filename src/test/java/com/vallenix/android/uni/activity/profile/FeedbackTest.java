package com.vallenix.android.uni.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;

/** The feedback screen (opened from the settings) sends the text and contact, then closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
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
    public void feedback_isSent() {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.feedback_text)).setText("The timer stops on page 2");
        ((EditText) screen.findViewById(R.id.contact_text)).setText("a@b.c");
        screen.findViewById(R.id.submit_feedback).performClick();

        Map<?, ?> form = null;
        long end = System.currentTimeMillis() + 30_000;
        while (form == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Map<String, Object> r : server.received()) {
                if ("/android/feedback".equals(r.get("path"))) {
                    form = (Map<?, ?>) r.get("form");
                }
            }
        }
        assertEquals("The timer stops on page 2", form.get("content"));
        assertEquals("a@b.c", form.get("contact"));
        end = System.currentTimeMillis() + 10_000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
    }
}
