package com.vallenix.android.moment.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/** The hot-topics page lists the server's topics, the one most posts carry first. */
@RunWith(RobolectricTestRunner.class)
public class HotTopicsTest {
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
    public void hotTopics_listsTopicsByPostCount() {
        TopicHotActivity page = Robolectric.buildActivity(TopicHotActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.list_view);
        waitFor(() -> rows(list) >= 2);
        assertEquals("#面试经验#", text(list.getChildAt(0), R.id.topic_name));
        assertEquals("1 条帖子", text(list.getChildAt(0), R.id.topic_post_count));
        assertEquals("#申论#", text(list.getChildAt(1), R.id.topic_name));
    }

    @Test
    public void hotTopics_keepsTitleAfterRecreation() {
        TopicHotActivity page = Robolectric.buildActivity(TopicHotActivity.class).setup().recreate().get();
        ArrayList<View> titles = new ArrayList<>();
        page.findViewById(R.id.title_bar).findViewsWithText(titles, "热门话题", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());
    }

    private static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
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
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
