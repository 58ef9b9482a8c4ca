package com.vallenix.android.ke.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/** J078: a lecture's detail (/{kePrefix}/lecture/detail/{lectureId}): title, price, its episodes and teachers. */
@RunWith(RobolectricTestRunner.class)
public class J078Test {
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
    public void aLectureNotBought_showsItsPrice_episodesAndTeachers() {
        Intent intent = new Intent().putExtra("kePrefix", "gwy").putExtra("lectureId", 302L);
        LectureDetailActivity screen = Robolectric.buildActivity(LectureDetailActivity.class, intent).setup().get();
        waitFor(() -> screen.findViewById(R.id.contentEpisode) != null);

        assertEquals("Interview practice", text(screen, R.id.lecture_title));
        assertEquals("¥299.00", text(screen, R.id.lecture_price));
        assertEquals("立即购买", text(screen, R.id.lecture_buy));

        screen.findViewById(R.id.tabEpisode).performClick();
        ListView episodes = screen.findViewById(R.id.contentEpisode);
        assertEquals(View.VISIBLE, episodes.getVisibility());
        assertEquals(1, episodes.getAdapter().getCount());
        View row = episodes.getAdapter().getView(0, null, episodes);
        assertEquals("Chen Jie - Interview practice: episode 1", ((TextView) row.findViewById(R.id.episode_title)).getText().toString());

        screen.findViewById(R.id.tabTeacher).performClick();
        assertEquals(2, ((ListView) screen.findViewById(R.id.contentTeacher)).getAdapter().getCount());
    }

    private static String text(LectureDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
