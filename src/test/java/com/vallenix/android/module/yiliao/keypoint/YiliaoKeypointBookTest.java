package com.vallenix.android.module.yiliao.keypoint;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.module.yiliao.keypoint.analysis.AnalysisActivity;
import com.vallenix.android.module.yiliao.keypoint.chapter.ChapterDetailActivity;
import com.vallenix.android.module.yiliao.keypoint.home.KeypointBookActivity;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/** From the keypoint book a chapter's section opens its analyses; practising it makes the section's exercise. */
@RunWith(RobolectricTestRunner.class)
public class YiliaoKeypointBookTest {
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
    public void book_chapter_section_practice() throws Exception {
        logIn(server, "13800000001", "secret123");
        KeypointBookActivity book = Robolectric.buildActivity(KeypointBookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KeypointBookActivity.class)).setup().get();
        LinearLayout chapters = book.findViewById(R.id.content_view);
        waitFor(server, () -> chapters.getChildCount() == 2);
        assertEquals("Basic nursing（2节）", ((TextView) chapters.getChildAt(0)).getText().toString());
        chapters.getChildAt(0).performClick();

        ChapterDetailActivity chapter = next(book, ChapterDetailActivity.class);
        LinearLayout sections = chapter.findViewById(R.id.content_view);
        waitFor(server, () -> sections.getChildCount() == 2);
        sections.getChildAt(1).performClick();

        AnalysisActivity analysis = next(chapter, AnalysisActivity.class);
        ViewPager pager = analysis.findViewById(R.id.keypoint_pager);
        TextView title = analysis.findViewById(R.id.title);
        waitFor(server, () -> pager.getAdapter() != null && "Infection control".equals(title.getText().toString()));
        assertEquals(1, pager.getCurrentItem());
        List<String> texts = new ArrayList<>();
        waitFor(server, () -> {
            texts.clear();
            collect(pager, texts);
            return texts.contains("Hand hygiene");
        });
        assertTrue(texts.contains("Wash hands before and after touching a patient."));

        analysis.findViewById(R.id.keypoint_exercise).performClick();
        waitFor(server, () -> server.received().stream().anyMatch(r ->
                "/android/my/keypoints/analysis/create_exercise".equals(r.get("path"))
                        && "712".equals(String.valueOf(((java.util.Map<?, ?>) r.get("query")).get("keypoint_section_id")))));
    }

    /** A keypoint without analyses: its page stays empty, and practice asks for no exercise and leaves the page open. */
    @Test
    public void keypointWithoutAnalyses_practiceLeavesThePageOpen() throws Exception {
        logIn(server, "13800000001", "secret123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/yiliao/keypoint/analysis/999"));
        AnalysisActivity analysis = next(host, AnalysisActivity.class);
        waitFor(server, () -> server.received().stream().anyMatch(r ->
                "/android/my/keypoints/analysis/gets_by_keypoint".equals(r.get("path"))));
        int requests = server.received().size();
        analysis.findViewById(R.id.keypoint_exercise).performClick();
        idle();
        assertFalse(analysis.isFinishing());
        assertEquals(requests, server.received().size());
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void collect(View view, List<String> found) {
        if (view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
