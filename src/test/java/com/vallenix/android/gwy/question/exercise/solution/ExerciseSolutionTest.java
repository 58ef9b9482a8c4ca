package com.vallenix.android.gwy.question.exercise.solution;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.gwy.question.exercise.report.ReportActivity;
import com.vallenix.android.question.common.answercard.SolutionAnswerCardFragmentNew;
import com.vallenix.android.question.common.view.OptionButton;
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
import unnamed.QuestionApi;
import unnamed.Router;

/**
 * A handed-in exercise's solutions page through its questions, each with its result, right
 * answer and the user's; the answer card marks each question and turns to the one picked;
 * onlyError keeps the questions answered wrong; a keypoint practice's card names the practice once.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseSolutionTest {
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
    public void solutions_pageThroughResults_cardAndOnlyError() throws Exception {
        logIn(server, "13800000001", "secret123");
        // 101 right, 102 not answered, 103 partly right, 104 wrong.
        QuestionApi.get().submitExercise("xingce", 601L, "["
                + "{\"questionId\":101,\"questionIndex\":0,\"time\":5,\"answer\":{\"type\":201,\"choice\":\"0\"}},"
                + "{\"questionId\":103,\"questionIndex\":2,\"time\":5,\"answer\":{\"type\":201,\"choice\":\"1\"}},"
                + "{\"questionId\":104,\"questionIndex\":3,\"time\":5,\"answer\":{\"type\":201,\"choice\":\"0\"}}]", 1)
                .blockingFirst();

        // the exercise's report opens its solutions
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Router.getInstance().open(host, "/xingce/exercise/601/report");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                org.robolectric.Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        ViewGroup content = report.findViewById(R.id.content_view);
        waitFor(server, () -> content.getChildCount() > 0);
        content.getChildAt(content.getChildCount() - 1).performClick();
        ExerciseSolutionActivity all = Robolectric.buildActivity(ExerciseSolutionActivity.class,
                org.robolectric.Shadows.shadowOf(report).getNextStartedActivity()).setup().get();
        waitFor(server, () -> ((ViewPager) all.findViewById(R.id.solution_view_pager)).getAdapter() != null);
        ViewPager pager = all.findViewById(R.id.solution_view_pager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(List.of("第1题 正确", "正确答案：A", "你的答案：A"), page(all, pager));
        // the page's lines stand off the screen's edge
        ArrayList<View> first = new ArrayList<>();
        all.getWindow().getDecorView().findViewsWithText(first, "第1题 正确", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(first.get(0).getLeft() > 0);

        all.findViewById(R.id.question_bar_answercard).performClick();
        idle();
        RecyclerView card = all.findViewById(R.id.answer_card_recycler);
        waitFor(server, () -> card.getAdapter() != null);
        card.measure(0, 0);
        card.layout(0, 0, 1000, 2000);
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < card.getChildCount(); i++) {
            if (card.getChildAt(i) instanceof OptionButton.SingleOptionButton) {
                OptionButton.SingleOptionButton cell = (OptionButton.SingleOptionButton) card.getChildAt(i);
                cells.add(cell.getText() + " " + cell.getSolutionState());
            }
        }
        // the cells stand apart, off the card's edge
        assertTrue(card.getChildAt(1).getLeft() > 0 && card.getChildAt(2).getLeft() > card.getChildAt(1).getRight());
        assertEquals(List.of("1 SOLUTION_STATE_CORRECT", "2 SOLUTION_STATE_UNSELECTED", "3 SOLUTION_STATE_PARTIAL",
                "4 SOLUTION_STATE_INCORRECT", "5 SOLUTION_STATE_UNSELECTED", "6 SOLUTION_STATE_UNSELECTED"), cells);
        card.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(List.of("第4题 错误", "正确答案：C", "你的答案：A"), page(all, pager));

        ExerciseSolutionActivity wrong = open(true);
        ViewPager wrongPager = wrong.findViewById(R.id.solution_view_pager);
        assertEquals(2, wrongPager.getAdapter().getCount());
        assertEquals(List.of("第3题 部分正确", "正确答案：B,D", "你的答案：B"), page(wrong, wrongPager));

        // a keypoint practice, its questions one chapter: the card names the practice once
        long practice = QuestionApi.get().createPractice("xingce", 3, 111, "101,104", "Verbal practice").blockingFirst().getData().getId();
        QuestionApi.get().submitExercise("xingce", practice, "[]", 1).blockingFirst();
        ExerciseSolutionActivity keypoint = open(practice, false);
        keypoint.findViewById(R.id.question_bar_answercard).performClick();
        idle();
        RecyclerView keypointCard = keypoint.findViewById(R.id.answer_card_recycler);
        waitFor(server, () -> keypointCard.getAdapter() != null);
        keypointCard.measure(0, 0);
        keypointCard.layout(0, 0, 1000, 2000);
        ArrayList<View> titles = new ArrayList<>();
        keypointCard.findViewsWithText(titles, "Verbal practice", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());
    }

    private static ExerciseSolutionActivity open(boolean onlyError) {
        return open(601L, onlyError);
    }

    private static ExerciseSolutionActivity open(long exerciseId, boolean onlyError) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseSolutionActivity.class)
                .putExtra("tiCourse", "xingce").putExtra("exerciseId", exerciseId).putExtra("onlyError", onlyError)
                .putExtra("index", 0);
        ExerciseSolutionActivity activity = Robolectric.buildActivity(ExerciseSolutionActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.solution_view_pager);
        waitFor(server, () -> pager.getAdapter() != null);
        return activity;
    }

    /** The shown page's lines, without the question's text and options. */
    private static List<String> page(ExerciseSolutionActivity activity, ViewPager pager) {
        idle();
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SolutionFragment || fragment.getClass().getSimpleName().equals("BaseSolutionFragment")) {
                if (fragment.isMenuVisible()) {
                    shown = fragment;
                }
            }
        }
        List<String> lines = new ArrayList<>();
        collect(shown.getView(), lines);
        return lines;
    }

    private static void collect(View view, List<String> lines) {
        if (view instanceof TextView) {
            String line = ((TextView) view).getText().toString();
            if (line.startsWith("第") || line.contains("答案")) {
                lines.add(line);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }

    @Test
    public void favorite_keptOnTheServer_myFavoritesListIt() throws Exception {
        logIn(server, "13800000001", "secret123");
        ExerciseSolutionActivity page = open(false);
        ViewPager pager = page.findViewById(R.id.solution_view_pager);
        View star = page.findViewById(R.id.question_bar_favorite);
        // 102 is a favourite already, 101 not yet
        pager.setCurrentItem(1);
        waitFor(server, star::isSelected);
        pager.setCurrentItem(0);
        idle();
        assertFalse(star.isSelected());
        star.performClick();
        waitFor(server, star::isSelected);

        // 我的收藏 lists 101's keypoint
        com.vallenix.android.home.ti.menu.MenuRouter.openKeypointTree(RuntimeEnvironment.getApplication(), "xingce",
                com.vallenix.android.uni.api.ListCategoriesApi.Filter.COLLECT);
        com.vallenix.android.uni.activity.list.HistoryDetailActivity favorites = Robolectric.buildActivity(
                com.vallenix.android.uni.activity.list.HistoryDetailActivity.class,
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView list = favorites.findViewById(R.id.tree_view);
        waitFor(server, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ArrayList<View> rows = new ArrayList<>();
        list.findViewsWithText(rows, "Sentence completion", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
    }
}
