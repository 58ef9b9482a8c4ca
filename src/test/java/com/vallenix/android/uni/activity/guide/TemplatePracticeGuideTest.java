package com.vallenix.android.uni.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.gwy.MockexamTestSupport;
import com.vallenix.android.gwy.question.exercise.question.QuestionActivity;
import com.vallenix.android.gwy.question.exercise.report.ReportActivity;
import com.vallenix.android.home.ti.menu.MenuRouter;
import com.vallenix.android.module.home.HomeTabsTestSupport;
import com.vallenix.android.module.home.menu.MenuInfo;
import com.vallenix.android.module.home.tiku.cardloader.Card;
import com.vallenix.android.uni.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.CourseManager;

/**
 * The template-practice guide shows its page, and its next button starts a template exercise of
 * the course (of the course's questions) and closes the guide; the practice menu's template item opens it by
 * /{course}/smartpaper/guide. Two questions answered and handed in (交卷), the report shows the score; its
 * 下载试卷 saves the template paper's PDF (a page a question).
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatePracticeGuideTest {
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
    public void templateGuide_showsItsPage_andNextStartsATemplateExercise() throws Exception {
        MockexamTestSupport.logIn(server, "13800000001", "secret123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplatePracticeGuideActivity.class)
                .putExtra("course_id", CourseManager.getInstance().getCourseId("xingce"));
        TemplatePracticeGuideActivity guide = Robolectric.buildActivity(TemplatePracticeGuideActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = guide.findViewById(R.id.text_title);
        assertEquals(guide.getString(R.string.functions_template_practice), title.getText().toString());

        guide.findViewById(R.id.text_next).performClick();
        Intent started = shadowOf(guide).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(QuestionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("xingce", started.getStringExtra("tiCourse"));
        assertEquals(13, started.getIntExtra("from", 0));
        assertTrue(guide.isFinishing());

        // the exercise is made of the course's questions: its first question shows
        QuestionActivity exercise = Robolectric.buildActivity(QuestionActivity.class, started).setup().get();
        android.view.ViewGroup content = exercise.findViewById(android.R.id.content);
        MockexamTestSupport.waitFor(server, () -> HomeTabsTestSupport.texts(content).stream()
                .anyMatch(t -> t.startsWith("Which word best completes the sentence")));
        assertTrue(!exercise.isFinishing());

        // 101 (sentence completion) and 3101 (no keypoint) answered right, the other seven left; handed in through 交卷
        ViewPager pager = exercise.findViewById(R.id.view_pager);
        pick(pager, 0, 0);
        pick(pager, 6, 1);
        TextView submit = exercise.findViewById(R.id.question_bar_submit);
        assertEquals("交卷", submit.getText().toString());
        submit.performClick();
        MockexamTestSupport.waitFor(server, exercise::isFinishing);
        Intent reportIntent = shadowOf(exercise).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), reportIntent.getComponent().getClassName());
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, reportIntent).setup().get();
        android.view.ViewGroup reportContent = report.findViewById(R.id.content_view);
        MockexamTestSupport.waitFor(server, () -> reportContent.getChildCount() > 0);
        List<String> lines = HomeTabsTestSupport.texts(reportContent);
        assertEquals(List.of("得分", "2", "/14"), lines.subList(lines.indexOf("得分"), lines.indexOf("得分") + 3));
        assertTrue(lines.toString(), lines.containsAll(List.of("答对 2 / 9 题", "第7题 正确", "Sentence completion: 1 / 1")));
    }

    @Test
    public void templateGuide_showsItsPicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplatePracticeGuideActivity.class);
        TemplatePracticeGuideActivity guide = Robolectric.buildActivity(TemplatePracticeGuideActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView picture = guide.findViewById(R.id.image);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void templateGuidesDownload_savesTheTemplatePapersPdf() throws Exception {
        MockexamTestSupport.logIn(server, "13800000001", "secret123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplatePracticeGuideActivity.class)
                .putExtra("course_id", CourseManager.getInstance().getCourseId("xingce"));
        TemplatePracticeGuideActivity guide = Robolectric.buildActivity(TemplatePracticeGuideActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.download_paper_btn).performClick();
        MockexamTestSupport.waitFor(server, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("xingce template paper 已下载", ShadowToast.getTextOfLatestToast());
        // the course's nine questions, a page each
        String pdf = new String(Files.readAllBytes(new File(guide.getFilesDir(), "pdf/xingce template paper.pdf").toPath()),
                java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("/Count 9"));
    }

    /** Turns to the page and, once its four options show, taps the option. */
    private static void pick(ViewPager pager, int page, int option) {
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        List<CheckBox> options = new ArrayList<>();
        MockexamTestSupport.waitFor(server, () -> {
            options.clear();
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    collect(pager.getChildAt(i), options);
                }
            }
            return options.size() == 4;
        });
        options.get(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(android.view.View view, List<CheckBox> found) {
        if (view instanceof CheckBox) {
            found.add((CheckBox) view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void practiceMenusTemplateItem_opensTheGuideOfItsCourse() {
        FbActivity home = Robolectric.buildActivity(FbActivity.class).setup().get();
        MenuInfo.MenuItem item = new MenuInfo.MenuItem();
        item.type = "template";
        CourseSet courseSet = new CourseSet();
        courseSet.setPrefix("xingce");
        Card card = new Card();
        card.favoriteQuiz = new FavoriteQuiz(courseSet, null, null, null);
        assertTrue(new MenuRouter().handleMenuItem(home, item, card));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(TemplatePracticeGuideActivity.class.getName(), opened.getComponent().getClassName());
        TemplatePracticeGuideActivity guide = Robolectric.buildActivity(TemplatePracticeGuideActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("xingce", guide.getTiCourse());
        assertEquals(guide.getString(R.string.functions_template_practice),
                ((TextView) guide.findViewById(R.id.text_title)).getText().toString());
    }
}
