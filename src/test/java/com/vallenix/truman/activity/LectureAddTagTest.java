package com.vallenix.truman.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.vallenix.android.uni.R;
import com.vallenix.truman.data.Episode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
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
 * A lecture's tags. Nothing built opens the tag screens (the uni lecture screens that did are
 * out), so they open by their intents: adding a tag on the add screen sends it, and the lecture's tag
 * list then shows it beside the others; a tap on a tag opens that tag's episode list, which lists the
 * lecture's episodes that the user gave that tag.
 */
@RunWith(RobolectricTestRunner.class)
public class LectureAddTagTest {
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
    public void addedTagIsListedWithTheLecturesTags_andATagOpensItsEpisodes() {
        Intent add = new Intent(RuntimeEnvironment.getApplication(), LectureAddTagActivity.class)
                .putExtra("lecture_id", 501);
        LectureAddTagActivity adding = Robolectric.buildActivity(LectureAddTagActivity.class, add).setup().get();
        ViewGroup existing = adding.findViewById(R.id.existing_tag_area);
        waitFor(() -> existing.getChildCount() == 3);
        ((EditText) adding.findViewById(R.id.tag_edit_view)).setText("Formulas");
        adding.findViewById(R.id.checked_right).performClick();
        waitFor(adding::isFinishing);
        assertTrue(adding.isFinishing());
        Map<String, Object> sent = server.received().stream()
                .filter(r -> "POST".equals(r.get("method")) && String.valueOf(r.get("path")).endsWith("/lectures/501/tags"))
                .findFirst().orElseThrow(() -> new AssertionError("server got " + server.received()));
        assertEquals("Formulas", ((Map<?, ?>) sent.get("form")).get("name"));

        Intent all = new Intent(RuntimeEnvironment.getApplication(), LectureTagAllActivity.class)
                .putExtra("lecture_id", 501);
        LectureTagAllActivity list = Robolectric.buildActivity(LectureTagAllActivity.class, all).setup().get();
        ViewGroup tags = list.findViewById(R.id.all_tag_area);
        waitFor(() -> tags.getChildCount() == 4);
        assertEquals(4, tags.getChildCount());
        assertEquals("Key points", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("Formulas", ((TextView) tags.getChildAt(3)).getText().toString());

        tags.getChildAt(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("com.vallenix.truman.activity.TagEpisodeListActivity", opened.getComponent().getClassName());
        assertEquals("Review", opened.getStringExtra("tag.name"));
        assertEquals(2, opened.getIntExtra("tag.id", 0));

        TagEpisodeListActivity episodes = Robolectric.buildActivity(TagEpisodeListActivity.class, opened).setup().get();
        ListView rows = episodes.findViewById(R.id.episode_list);
        waitFor(() -> rows.getAdapter().getCount() - rows.getFooterViewsCount() == 1);
        assertEquals("Review", ((TextView) episodes.findViewById(R.id.episode_list_title)).getText().toString());
        assertEquals("Maths review: ratios", ((Episode) rows.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void aTagOverTenCharactersIsNotSent_andTheScreenStaysOpen() {
        Intent add = new Intent(RuntimeEnvironment.getApplication(), LectureAddTagActivity.class)
                .putExtra("lecture_id", 501);
        LectureAddTagActivity adding = Robolectric.buildActivity(LectureAddTagActivity.class, add).setup().get();
        ViewGroup existing = adding.findViewById(R.id.existing_tag_area);
        waitFor(() -> existing.getChildCount() == 3);
        ((EditText) adding.findViewById(R.id.tag_edit_view)).setText("Eleven char");
        adding.findViewById(R.id.checked_right).performClick();
        waitFor(adding::isFinishing, 3_000);
        assertFalse(adding.isFinishing());
        assertTrue(server.received().stream().noneMatch(r -> "POST".equals(r.get("method"))
                && String.valueOf(r.get("form")).contains("Eleven char")));
    }

    private static void waitFor(BooleanSupplier done) {
        waitFor(done, 30_000);
    }

    private static void waitFor(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
