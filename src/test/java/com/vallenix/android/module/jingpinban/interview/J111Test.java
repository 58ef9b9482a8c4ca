package com.vallenix.android.module.jingpinban.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.vallenix.android.module.jingpinban.utils.JpbImmersiveWebBrowseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * J111: an interview tutorship task (/jingpinban/interviewTutorship/{lectureId}/{taskId}) enrols the
 * user and closes; a premium-class page (/jingpinban/browser?url=) opens on the app's server.
 */
@RunWith(RobolectricTestRunner.class)
public class J111Test {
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
    public void tutorship_enrolsInTheTask_andCloses() {
        Intent intent = new Intent().putExtra("lectureId", "501").putExtra("taskId", "8107");
        InterviewTutorshipRouter router = Robolectric.buildActivity(InterviewTutorshipRouter.class, intent).setup().get();
        waitFor(router::isFinishing);
        String sent = null;
        for (Map<String, Object> r : server.received()) {
            if (r.get("path").equals("/primelecture/android/enroll")) {
                sent = String.valueOf(r.get("form"));
            }
        }
        assertTrue(String.valueOf(sent), sent != null && sent.contains("\"userTaskId\":8107")
                && sent.contains("\"userPrimeLectureId\":501"));
    }

    @Test
    public void browser_loadsThePageOnTheServer() {
        Intent intent = new Intent().putExtra("url", "/primelecture/jingpinban/tutorship/guide?taskId=8107");
        JpbImmersiveWebBrowseActivity activity =
                Robolectric.buildActivity(JpbImmersiveWebBrowseActivity.class, intent).setup().get();
        assertEquals(server.baseUrl() + "/primelecture/jingpinban/tutorship/guide?taskId=8107",
                shadowOf(activity.webView).getLastLoadedUrl());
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
