package com.vallenix.android.module.video.dlna;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.dlna.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import unnamed.DlnaManager;
import unnamed.R;

/**
 * Casting an episode (/video/dlna/searching with the player's media): the search for TVs runs
 * on the Cling stand-in, which finds none; the screen says so and offers to search again.
 */
@RunWith(RobolectricTestRunner.class)
public class DlnaSearchTest {

    @Test
    public void theSearchFindsNoTv_theScreenSaysSoAndSearchesAgain() {
        MediaInfo media = new MediaInfo();
        media.setMediaName("Essay writing: episode 1");
        media.setUri("http://127.0.0.1/android/gwy/episodes/7001/mediafile/1");
        DLNASearchActivity screen = Robolectric.buildActivity(DLNASearchActivity.class,
                new Intent().putExtra("mediaInfo", media)).setup().get();
        TextView status = screen.findViewById(R.id.dlna_search_status);
        View retry = screen.findViewById(R.id.dlna_search_retry);
        assertEquals("Essay writing: episode 1", ((TextView) screen.findViewById(R.id.dlna_media_name)).getText().toString());
        assertEquals("正在搜索可投屏的设备…", status.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(DlnaManager.SEARCH_SECONDS));
        assertEquals("未发现可投屏的设备，请确认电视与手机连接在同一WiFi下", status.getText().toString());
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.dlna_device_list)).getChildCount());
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        assertEquals("正在搜索可投屏的设备…", status.getText().toString());
        assertEquals(View.GONE, retry.getVisibility());
    }
}
