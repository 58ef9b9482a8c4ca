package com.vallenix.android.module.home.tiku;

import static com.vallenix.android.module.home.HomeTabsTestSupport.idle;
import static com.vallenix.android.module.home.HomeTabsTestSupport.logIn;
import static com.vallenix.android.module.home.HomeTabsTestSupport.rows;
import static com.vallenix.android.module.home.HomeTabsTestSupport.texts;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.essay.feature.exercise.activity.EssayExerciseActivity;
import com.vallenix.android.module.course.activity.CourseSetSelectV4Activity;
import com.vallenix.android.module.course.activity.SubjectQuizSelectActivity;
import com.vallenix.android.module.course.activity.SubjectSelectActivity;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.module.home.tiku.keypoint.essay.EssayPdpgKeyPointActivity;
import com.vallenix.android.module.home.tiku.keypoint.essay.EssaySingleKeyPointActivity;
import com.vallenix.android.module.home.ui.TiHomeMenuView;
import com.vallenix.android.module.shenlun.questions.ShenlunQuestionListActivity;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.FavoriteQuizManager;

/**
 * The practice tab: a new login adds the exam to practise in the subject choice (its add
 * button's route); then a page per followed exam with its course, keypoint tree and menu; the card's
 * course switch shows the other course's tree and menu at once; the essay course's single-question and
 * fragment-correction items open their keypoint lists, a single-question keypoint its questions.
 */
@RunWith(RobolectricTestRunner.class)
public class TikuHomeTest {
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
    public void practiceTab_showsTheCourseKeypointsAndMenu_andKeypointsOpen() {
        Intent next = logIn(server);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle();
        // A new login follows no exam: the practice tab asks for one and opens the subject choice.
        Intent choice = shadowOf(home).getNextStartedActivity();
        assertEquals(SubjectSelectActivity.class.getName(), choice.getComponent().getClassName());
        ActivityController<SubjectSelectActivity> selectScreen = Robolectric.buildActivity(SubjectSelectActivity.class, choice).setup();
        SubjectSelectActivity select = selectScreen.get();
        RecyclerView candidates = select.findViewById(R.id.candidate_subjects).findViewById(R.id.recycler_view);
        waitFor(server, () -> texts(candidates).contains("Civil service"));
        // the header over its picture names the screen
        assertEquals("选择考试", ((TextView) select.findViewById(R.id.header_title)).getText().toString());
        row(candidates, "Civil service").performClick();
        // The subject's exams: a course set with several exams asks which one (the choice goes to the background).
        ShadowActivity.IntentForResult detail = started(select, CourseSetSelectV4Activity.class);
        selectScreen.pause().stop();
        CourseSetSelectV4Activity sets = Robolectric.buildActivity(CourseSetSelectV4Activity.class, detail.intent).setup().get();
        RecyclerView setList = sets.findViewById(R.id.list_view);
        assertEquals(Arrays.asList("Civil service exams", "Public institution exam", "Aptitude test only"), texts(setList));
        row(setList, "Civil service exams").performClick();
        ShadowActivity.IntentForResult quizChoice = started(sets, SubjectQuizSelectActivity.class);
        SubjectQuizSelectActivity quizzes = Robolectric.buildActivity(SubjectQuizSelectActivity.class, quizChoice.intent).setup().get();
        ListView quizList = listIn(quizzes.getWindow().getDecorView());
        quizList.performItemClick(null, 0, 0);
        shadowOf(sets).receiveResult(quizChoice.intent, shadowOf(quizzes).getResultCode(), shadowOf(quizzes).getResultIntent());
        selectScreen.restart().start();
        shadowOf(select).receiveResult(detail.intent, shadowOf(sets).getResultCode(), shadowOf(sets).getResultIntent());
        selectScreen.resume();
        idle();
        // back on the choice, laid out as a phone does: the followed exams' list has room for the chosen row
        View screen = select.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        assertTrue(select.findViewById(R.id.list_view).getHeight() > 0);
        assertTrue(texts(select.findViewById(R.id.list_view)).contains("Civil service exams-National civil service exam"));
        // Saving keeps the followed exams on the server and switches to the exam.
        select.findViewById(R.id.save_btn).performClick();
        waitFor(server, select::isFinishing);
        idle();

        TikuHomeFragment practice = (TikuHomeFragment) home.getSupportFragmentManager().findFragmentByTag("exercise");
        // Li Wei answered 20+10 of 120 in verbal comprehension, 12 of 80 and 5 of 50 (home.json).
        waitFor(server, () -> texts(list(practice)).contains("Verbal comprehension"));
        List<String> shown = texts(list(practice));
        assertTrue(shown.toString(), shown.contains("Aptitude test"));
        assertTrue(shown.toString(), shown.contains("30/120"));
        assertTrue(shown.toString(), shown.contains("Quantitative reasoning"));
        assertTrue(shown.toString(), shown.contains("12/80"));
        assertTrue(shown.toString(), shown.contains("5/50"));
        assertTrue(shown.toString(), shown.contains("Mock exam •"));
        assertEquals("Spring mock exam opens on Saturday", practice.title.getText().toString());
        assertEquals("Civil service exams-National civil service exam", practice.tabLayout.getTabAt(0).getText().toString());

        // The "more" button opens the user menu; the card's course switch lists the exam's two courses.
        practice.getView().findViewById(R.id.more).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        home.getWindow().getDecorView().findViewById(R.id.home_page_course_switch).performClick();
        idle();
        ListView switchList = ShadowDialog.getLatestDialog().findViewById(R.id.course_list);
        assertEquals(2, switchList.getCount());
        // the switch is wide enough for the courses' names (not the width of its Close)
        assertTrue(ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth() > home.getResources().getDisplayMetrics().widthPixels / 2);

        // Opening a keypoint shows its children.
        RecyclerView list = list(practice);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.home_keypoint_title);
            if (title != null && "Verbal comprehension".contentEquals(title.getText())) {
                row.findViewById(R.id.home_keypoint_icon).performClick();
            }
        }
        shown = texts(list);
        assertTrue(shown.toString(), shown.contains("Reading comprehension"));
        assertTrue(shown.toString(), shown.contains("20/60"));

        // Choosing the essay course in the switch shows it at once: its keypoints and its own menu.
        home.getWindow().getDecorView().findViewById(R.id.home_page_course_switch).performClick();
        idle();
        ListView courses = ShadowDialog.getLatestDialog().findViewById(R.id.course_list);
        courses.performItemClick(courses.getAdapter().getView(1, null, courses), 1, 1);
        waitFor(server, () -> texts(list(practice)).contains("Summarising"));
        shown = texts(list(practice));
        assertTrue(shown.toString(), shown.contains("Corrections left") && shown.contains("Single questions"));
        assertFalse(shown.toString(), shown.contains("Mock exam •") || shown.contains("Verbal comprehension"));
        // Its single-question item opens the essay keypoint list.
        clickText(list(practice), "Single questions");
        Intent single;
        do {
            single = shadowOf(home).getNextStartedActivity();
        } while (single != null && !EssaySingleKeyPointActivity.class.getName().equals(single.getComponent().getClassName()));
        assertTrue(single != null);
        // Its fragment-correction item opens the fragment keypoint tree.
        while (shadowOf(home).getNextStartedActivity() != null) {
            idle();
        }
        clickText(list(practice), "Fragment corrections");
        Intent pdpg = shadowOf(home).getNextStartedActivity();
        assertEquals(EssayPdpgKeyPointActivity.class.getName(), pdpg.getComponent().getClassName());
        EssayPdpgKeyPointActivity fragments = Robolectric.buildActivity(EssayPdpgKeyPointActivity.class, pdpg).setup().get();
        RecyclerView fragmentTree = fragments.findViewById(R.id.tree_view_list);
        waitFor(server, () -> texts(fragmentTree).contains("Summarising"));

        // A keypoint of the single-question list opens its category's questions (those under it too).
        EssaySingleKeyPointActivity keypoints = Robolectric.buildActivity(EssaySingleKeyPointActivity.class, single).setup().get();
        RecyclerView tree = keypoints.findViewById(R.id.tree_view_list);
        waitFor(server, () -> texts(tree).contains("单题"));
        // Each row shows its category's count: 单题 holds two questions, 整卷 one paper (primemanual.json).
        shown = texts(tree);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("0/2", "0/1")) && !shown.contains("No questions for this key point"));
        clickText(tree, "单题");
        Intent questions = shadowOf(keypoints).getNextStartedActivity();
        assertEquals(ShenlunQuestionListActivity.class.getName(), questions.getComponent().getClassName());
        ShenlunQuestionListActivity questionList = Robolectric.buildActivity(ShenlunQuestionListActivity.class, questions).setup().get();
        RecyclerView rows = questionList.findViewById(R.id.list_view);
        waitFor(server, () -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("单题", ((TextView) questionList.findViewById(R.id.title)).getText().toString());
        shown = texts(rows);
        assertTrue(shown.toString(), shown.contains("Summarise the main problems of rural elderly care described in the materials.")
                && shown.contains("Write an essay of about 1000 words on digital government.") && shown.contains("2100人完成"));
        // A question's row starts an essay exercise on it.
        rows.getChildAt(0).performClick();
        idle();
        Intent exercise = shadowOf(questionList).getNextStartedActivity();
        assertEquals(EssayExerciseActivity.class.getName(), exercise.getComponent().getClassName());
        assertEquals("501", String.valueOf(exercise.getExtras().get("questionId")));
        // The paper row (整卷) lists its category's papers; a paper's row starts an exercise on the paper.
        clickText(tree, "整卷");
        ShenlunQuestionListActivity papers = Robolectric.buildActivity(ShenlunQuestionListActivity.class,
                shadowOf(keypoints).getNextStartedActivity()).setup().get();
        RecyclerView paperRows = papers.findViewById(R.id.list_view);
        waitFor(server, () -> texts(paperRows).contains("2024 national essay paper A"));
        rows(paperRows).get(0).performClick();
        exercise = shadowOf(papers).getNextStartedActivity();
        assertEquals(EssayExerciseActivity.class.getName(), exercise.getComponent().getClassName());
        assertEquals("611", String.valueOf(exercise.getExtras().get("paperId")));
    }

    @Test
    public void practiceTab_withoutAnExam_takesACourseChange() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, logIn(server)).setup().get();
        idle();
        // The user follows no exam: the practice tab has no page.
        FavoriteQuizManager.getInstance().saveFavoriteQuizzes(new ArrayList<>());
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("favorite.quiz.list.changed"));
        idle();
        TikuHomeFragment practice = (TikuHomeFragment) home.getSupportFragmentManager().findFragmentByTag("exercise");
        assertTrue(practice.isResumed());
        assertEquals(0, practice.viewPager.getAdapter().getCount());
        // A course change reaches the shown tab, which has no page to switch.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("course.changed").putExtra("COURSE_ID", 1));
        idle();
        assertEquals(0, practice.viewPager.getAdapter().getCount());
    }

    @Test
    public void homeMenuView_topMenuStartsOnItsFirstPage() {
        TiHomeMenuView menu = new TiHomeMenuView(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(0, menu.getTopMenuCurrPage());
    }

    /** Taps the view that shows the text (the nearest one that takes taps). */
    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The next screen of that class started for a result (the started screens are the app's, in order). */
    private static ShadowActivity.IntentForResult started(Activity from, Class<?> screen) {
        List<ShadowActivity.IntentForResult> found = new ArrayList<>();
        waitFor(server, () -> {
            ShadowActivity.IntentForResult next = found.isEmpty() ? shadowOf(from).getNextStartedActivityForResult() : null;
            if (next != null && screen.getName().equals(next.intent.getComponent().getClassName())) {
                found.add(next);
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View row(RecyclerView list, String text) {
        for (View row : rows(list)) {
            TextView name = row.findViewById(R.id.subject_name);
            if (name != null && text.contentEquals(name.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private static RecyclerView list(TikuHomeFragment practice) {
        View page = practice.viewPager.getChildAt(0);
        return page == null ? null : page.findViewById(R.id.ti_home_recycler_view);
    }
}
