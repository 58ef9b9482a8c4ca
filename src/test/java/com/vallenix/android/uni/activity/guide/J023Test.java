package com.vallenix.android.uni.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.gwy.MockexamTestSupport;
import com.vallenix.android.gwy.question.exercise.question.QuestionActivity;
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

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.CourseManager;

/**
 * J023: the template-practice guide shows its page, and its next button starts a template exercise of
 * the course (of the course's questions) and closes the guide; the practice menu's template item opens it by
 * /{course}/smartpaper/guide.
 */
@RunWith(RobolectricTestRunner.class)
public class J023Test {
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
