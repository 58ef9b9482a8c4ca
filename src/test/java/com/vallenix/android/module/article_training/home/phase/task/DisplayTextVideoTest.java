package com.vallenix.android.module.article_training.home.phase.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.vallenix.android.servant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A writing-training task's material (/articleTraining/displayTextVideo with its request params). */
@RunWith(RobolectricTestRunner.class)
public class DisplayTextVideoTest {

    @Test
    public void task_showsItsTitlesDateAndText_andTheVideoOnlyWhenGiven() {
        long time = 1767225600000L;
        Intent intent = new Intent()
                .putExtra("pageTitle", "Phase 2 · Task 3")
                .putExtra("title", "Structuring an argument")
                .putExtra("time", time)
                .putExtra("displayText", "<p>Open with your thesis.</p>");
        DisplayTextVideoActivity activity = Robolectric.buildActivity(DisplayTextVideoActivity.class, intent).setup().get();

        assertEquals("Phase 2 · Task 3", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("Structuring an argument", ((TextView) activity.findViewById(R.id.phase_title)).getText().toString());
        TextView publishTime = activity.findViewById(R.id.publish_time);
        assertEquals(View.VISIBLE, publishTime.getVisibility());
        assertEquals(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(time)), publishTime.getText().toString());
        String page = shadowOf((WebView) activity.findViewById(R.id.text_web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<p>Open with your thesis.</p>"));
        // No video address: the player stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.video_player_view).getVisibility());
    }
}
