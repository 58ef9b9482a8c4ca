package com.vallenix.android.uni.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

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

/** The satisfaction screen sends the score the user picked, then closes. */
@RunWith(RobolectricTestRunner.class)
public class NpsTest {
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
    public void pickedScore_isSubmitted() {
        NpsActivity screen = Robolectric.buildActivity(NpsActivity.class).setup().get();
        ViewGroup rows = screen.findViewById(R.id.container_items);
        assertEquals(11, rows.getChildCount());
        rows.getChildAt(2).performClick();      // rows run from 10 down to 0
        screen.findViewById(R.id.nps_bar_submit).performClick();

        Map<String, Object> sent = waitFor("/android/nps");
        assertEquals("8", ((Map<?, ?>) sent.get("form")).get("score"));
        long end = System.currentTimeMillis() + 10_000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
    }

    static Map<String, Object> waitFor(String path) {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Map<String, Object> r : server.received()) {
                if (path.equals(r.get("path"))) {
                    return r;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        throw new AssertionError("the server got no " + path);
    }
}
