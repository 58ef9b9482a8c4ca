package com.vallenix.android.module.book.video;

import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.im.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * A book page's code opens the episode that goes with it, in the player with its title (the
 * question route table still names missing screens, so the screen opens by intent as the table would).
 */
@RunWith(RobolectricTestRunner.class)
public class BookVideoTest {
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
    public void bookCode_opensItsEpisode() throws Exception {
        logIn(server, "13800000001", "secret123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookVideoActivity.class)
                .putExtra("tiCourse", "xingce")
                .putExtra("id", 3301L)
                .putExtra("type", 1);
        BookVideoActivity activity = Robolectric.buildActivity(BookVideoActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.video_title);
        waitFor(server, () -> "Number series: the book's worked examples".equals(title.getText().toString()));
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_back).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.video_bar_fullscreen).getVisibility());
    }
}
