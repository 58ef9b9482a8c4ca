package com.vallenix.android.module.jingpinban.interview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.comment.JpbCommentActivity;
import com.vallenix.android.module.jingpinban.utils.JpbImmersiveWebBrowseActivity;

import com.vallenix.android.essay.support.EssayTestSupport;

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
import unnamed.Router;

/**
 * An interview tutorship task (/jingpinban/interviewTutorship/{lectureId}/{taskId}) enrols the
 * user and closes; a premium-class page (/jingpinban/browser?url=) opens on the app's server.
 */
@RunWith(RobolectricTestRunner.class)
public class InterviewTutorshipTest {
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
        Intent intent = EssayTestSupport.route("/jingpinban/interviewTutorship/501/8107");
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

    /** The service comment: /primeService/comment shows the service's form a page a module; the stars and text given are saved and come back with the form. */
    @Test
    public void comment_byItsRoute_savesTheStarsGiven() {
        String path = "/primeService/comment?commentEntityId=8107&commentEntityType=2&commentTemplateId=11&userServiceId=77";
        JpbCommentActivity form = Robolectric.buildActivity(JpbCommentActivity.class, route(path)).setup().visible().get();
        waitFor(() -> form.commentViewPager.getAdapter() != null && form.commentViewPager.getChildCount() > 0);
        ViewGroup first = (ViewGroup) form.commentViewPager.getChildAt(0);
        assertEquals("Your tutor", ((TextView) first.findViewById(R.id.title)).getText().toString());
        ((RatingBar) first.getChildAt(2)).setRating(4);
        first.findViewById(R.id.submit).performClick();
        waitFor(() -> form.commentViewPager.getCurrentItem() == 1 && form.commentViewPager.getChildCount() > 1);
        ViewGroup second = (ViewGroup) form.commentViewPager.getChildAt(1);
        ((EditText) second.getChildAt(3)).setText("Clear and useful");
        second.findViewById(R.id.submit).performClick();
        waitFor(form::isFinishing);

        JpbCommentActivity again = Robolectric.buildActivity(JpbCommentActivity.class, route(path)).setup().visible().get();
        waitFor(() -> again.comment != null);
        assertEquals(4, again.comment.getServiceCommentModules().get(0).getServiceCommentItems().get(0).getStar());
        assertEquals("Clear and useful", again.comment.getServiceCommentModules().get(1).getTextComment());
    }

    private static Intent route(String path) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(path, Router.getInstance().open(host, path));
        return shadowOf(host).getNextStartedActivity();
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
