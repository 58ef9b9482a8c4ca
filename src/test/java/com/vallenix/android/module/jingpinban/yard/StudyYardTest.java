package com.vallenix.android.module.jingpinban.yard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.yard.answercard.AnswerCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/** The study yard page (/jingpinban/yard/browser?url=) loads, and reloads when a water drop is won. */
@RunWith(RobolectricTestRunner.class)
public class StudyYardTest {

    @Test
    public void yard_loadsItsPage_andReloadsOnWaterDrop() {
        String url = "http://127.0.0.1:1/primelecture/yard/home?yardId=3";
        Intent intent = new Intent().putExtra("url", url);
        YardWebBrowseActivity activity = Robolectric.buildActivity(YardWebBrowseActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());

        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("increase_yard_water_drop"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }

    /** The yard's answer card: /{tiCourseSet}/yard/answerCard/{yardId}/{bookId} shows the book's chapters as tabs and each chapter's questions, the done ones marked. */
    @Test
    public void answerCard_byItsRoute_showsTheChaptersAndTheirQuestions() throws Exception {
        ApiServer server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            Router.getInstance().open(host, "/xingce/yard/answerCard/3/7");
            Intent next = shadowOf(host).getNextStartedActivity();
            AnswerCardActivity card = Robolectric.buildActivity(AnswerCardActivity.class, next).setup().get();
            waitFor(() -> card.tabLayout.getTabCount() == 2);
            TextView second = card.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.title);
            assertEquals("\u7b2c\u4e8c\u7ae0", second.getText().toString());
            assertEquals("Reading charts", ((TextView) card.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.subtitle)).getText().toString());
            ViewGroup cells = (ViewGroup) card.getSupportFragmentManager().getFragments().get(0).requireView();
            assertEquals(2, cells.getChildCount());
            assertEquals(true, cells.getChildAt(0).isSelected());
            assertEquals(false, cells.getChildAt(1).isSelected());
        } finally {
            System.clearProperty(ApiHost.PROPERTY);
            server.stop();
        }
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
        assertEquals("timed out", true, condition.getAsBoolean());
    }
}
