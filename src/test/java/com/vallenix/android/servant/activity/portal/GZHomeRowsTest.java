package com.vallenix.android.servant.activity.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.list.HistoryDetailActivity;
import com.vallenix.android.servant.activity.question.CollectSolutionActivity;
import com.vallenix.android.servant.activity.question.GiantSolutionActivity;
import com.vallenix.android.uni.datasource.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.FavoriteQuizManager;

import static com.vallenix.android.module.home.HomeTabsTestSupport.idle;
import static com.vallenix.android.module.home.HomeTabsTestSupport.logIn;
import static com.vallenix.android.module.home.HomeTabsTestSupport.texts;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;

/**
 * The servant home's keypoint rows and 更多 rows: 浏览 on a row opens the giant solutions of that row's keypoint; a 更多 row
 * (我的收藏) lists the items of the category shown only.
 */
@RunWith(RobolectricTestRunner.class)
public class GZHomeRowsTest {
    private ApiServer server;
    private GZHomeActivity home;
    /** 练习历史, as {@link #paper601} opened it. */
    private HistoryDetailActivity history;
    /** The screens a test opened: destroyed after it, so their broadcasts and loads don't reach the next test's. */
    private final List<org.robolectric.android.controller.ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        com.vallenix.android.servant.constant.CourseSetUrl.resetPrefix(); // the root url is this test's server
    }

    @After
    public void stopServer() {
        for (org.robolectric.android.controller.ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
        // the giant question ids kept of the course's keypoints go
        com.vallenix.android.uni.datasource.DbStore.getInstance().getKeypointQuestionIdListTable()
                .onQuizUpdate(home.getCurrentCourseId(), DataSource.getInstance().getMemStore().getLoginUserId());
        // 601 handed in stays with the stand-in: the kept copies go
        unnamed.ExerciseRepository.getInstance().forget(601);
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getField(unnamed.ExerciseCache.getInstance(), "submitted")).clear();
    }

    /** Signed in, the civil service exam the favourite: the servant home opened on its first category's rows. */
    private ListView openHome() {
        return openHome(true);
    }

    /** The same, signing in the first data file's user when asked. */
    private ListView openHome(boolean signIn) {
        if (signIn) {
            logIn(server);
        }
        FavoriteQuizManager.getInstance().saveFavoriteQuizzes(Collections.singletonList(new Gson().fromJson(
                "{\"courseSet\":{\"id\":1,\"prefix\":\"gwy\",\"name\":\"Civil service exams\",\"multiQuiz\":true},"
                        + "\"quiz\":{\"id\":51,\"name\":\"National civil service exam\"}}", FavoriteQuiz.class)));
        DataSource.getInstance().getMemStore().setLoginUser(null);
        home = open(Robolectric.buildActivity(GZHomeActivity.class)).get();
        ListView tree = home.findViewById(R.id.tree_view);
        waitFor(server, () -> rows(tree).equals(Arrays.asList("Reading comprehension", "Sentence completion")));
        return tree;
    }

    private <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> open(
            org.robolectric.android.controller.ActivityController<T> c) {
        opened.add(c);
        return c.setup();
    }

    private void pickCategory(int index) {
        home.findViewById(R.id.title_bar_title).performClick();
        idle();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(index);
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_title)).getText().toString());
        }
        return rows;
    }

    @Test
    public void browse_opensTheGiantSolutionsOfTheRowsKeypoint() {
        ListView tree = openHome();
        pickCategory(1);
        waitFor(server, () -> rows(tree).equals(Arrays.asList("Number series", "Travel problems")));
        // Travel problems (122), a recommended keypoint, has 浏览
        tree.getAdapter().getView(tree.getHeaderViewsCount() + 1, null, tree).findViewById(R.id.btn_browse).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GiantSolutionActivity.class.getName(), intent.getComponent().getClassName());
        GiantSolutionActivity giant = open(Robolectric.buildActivity(GiantSolutionActivity.class, intent)).get();
        waitFor(server, () -> server.received().stream().anyMatch(r -> String.valueOf(r.get("path")).endsWith("/giants")
                && String.valueOf(r.get("query")).contains("keypointId=122")));
        // its bar on the screen, its 返回 closes the page
        android.view.View bar = giant.findViewById(R.id.solution_bar);
        assertTrue(bar.getHeight() > 0 && bar.getBottom() <= giant.getWindow().getDecorView().getHeight());
        giant.findViewById(R.id.text_back).performClick();
        assertTrue(giant.isFinishing());
        pickCategory(0); // the home keeps the category picked: the first one again
        waitFor(server, () -> rows(tree).equals(Arrays.asList("Reading comprehension", "Sentence completion")));
    }

    @Test
    public void moreFavourites_listOnlyTheCategorysQuestions() {
        ListView tree = openHome();
        // the favourites kept before, 102 and 104, are of the second category (Number series, Travel problems)
        pickCategory(1);
        waitFor(server, () -> rows(tree).equals(Arrays.asList("Number series", "Travel problems")));
        ViewGroup second = favourites();
        waitFor(server, () -> texts(second).containsAll(Arrays.asList("Number series  1道", "Travel problems  1道")));
        // the first category holds none of them
        pickCategory(0);
        waitFor(server, () -> rows(tree).equals(Arrays.asList("Reading comprehension", "Sentence completion")));
        ViewGroup first = favourites();
        waitFor(server, () -> texts(first).contains(home.getString(R.string.tip_empty_collect_question)));
        assertFalse(texts(first).toString(), texts(first).stream().anyMatch(t -> t.startsWith("Number series") || t.startsWith("Travel problems")));
    }

    @Test
    public void moreFavourites_browseOpensTheRowsSolutionsWithTheBar() {
        ListView tree = openHome();
        pickCategory(1);
        waitFor(server, () -> rows(tree).equals(Arrays.asList("Number series", "Travel problems")));
        ViewGroup list = favourites();
        waitFor(server, () -> texts(list).contains("Number series  1道"));
        ListView rows = list.findViewById(R.id.tree_view);
        android.view.View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows); // Number series: question 102
        ((ViewGroup) row.findViewById(R.id.action_menu)).getChildAt(0).performClick(); // Browse
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CollectSolutionActivity solutions = open(Robolectric.buildActivity(CollectSolutionActivity.class, intent)).get();
        ViewGroup pager = solutions.findViewById(R.id.pager);
        waitFor(server, () -> texts(pager).stream().anyMatch(t -> t.contains("2, 6, 12, 20, 30")));
        assertTrue(solutions.findViewById(R.id.solution_bar).getHeight() > 0);
    }

    @Test
    public void moreHistory_handedInPaperRowOpensItsReportWithItsCard() {
        openHome();
        home.findViewById(R.id.title_bar_right).performClick();
        idle();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(0); // 练习历史
        HistoryDetailActivity history = open(Robolectric.buildActivity(HistoryDetailActivity.class, shadowOf(home).getNextStartedActivity())).get();
        ListView list = history.findViewById(R.id.list_view);
        waitFor(server, () -> texts(list).contains("Verbal and numbers: daily 6"));
        int row = 0; // exercise 501, a paper handed in
        while (((com.vallenix.android.servant.data.question.Exercise) list.getItemAtPosition(row)).getId() != 501) {
            row++;
        }
        shadowOf(list).performItemClick(row);
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(com.vallenix.android.servant.activity.question.ReportActivity.class.getName(), intent.getComponent().getClassName());
        android.app.Activity report = open(Robolectric.buildActivity(com.vallenix.android.servant.activity.question.ReportActivity.class, intent)).get();
        waitFor(server, () -> report.findViewById(R.id.chapter_answer_card) != null);
        ViewGroup card = report.findViewById(R.id.chapter_answer_card);
        assertEquals(1, card.getChildCount()); // its six questions as one chapter
        assertTrue(texts((ViewGroup) report.findViewById(R.id.report_bar)).contains("练习报告"));
    }

    /** 更多 → 练习历史 → a paper not handed in whose data has no chapters (exercise 601): its question page opens on its first question. */
    @Test
    public void moreHistory_unsubmittedPaperRowOpensOnItsFirstQuestion() {
        androidx.viewpager.widget.ViewPager pager = paper601().get().findViewById(R.id.bar_question_view_pager);
        ViewGroup shown = (ViewGroup) ((com.vallenix.android.uni.ui.question.QuestionPagerAdapter) pager.getAdapter())
                .getFragment(pager, pager.getCurrentItem()).getView();
        assertTrue(texts(shown).toString(), texts(shown).contains("A. unanimously")); // question 101, not a chapter's tip page
    }

    /** 更多 → 练习历史 → exercise 601 (a paper not handed in): its uni question page, once question 101 shows. */
    private org.robolectric.android.controller.ActivityController<com.vallenix.android.uni.activity.question.QuestionActivity> paper601() {
        if (home == null) {
            openHome();
        }
        home.findViewById(R.id.title_bar_right).performClick();
        idle();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(0); // 练习历史
        history = open(Robolectric.buildActivity(HistoryDetailActivity.class, shadowOf(home).getNextStartedActivity())).get();
        ListView list = history.findViewById(R.id.list_view);
        waitFor(server, () -> texts(list).contains("Daily practice: mixed 6"));
        int row = 0;
        while (((com.vallenix.android.servant.data.question.Exercise) list.getItemAtPosition(row)).getId() != 601) {
            row++;
        }
        shadowOf(list).performItemClick(row);
        org.robolectric.android.controller.ActivityController<com.vallenix.android.uni.activity.question.QuestionActivity> page = open(Robolectric.buildActivity(
                com.vallenix.android.uni.activity.question.QuestionActivity.class, shadowOf(history).getNextStartedActivity()));
        waitFor(server, () -> texts(page.get().findViewById(R.id.bar_question_view_pager)).contains("A. unanimously"));
        return page;
    }

    /**
     * 601 answered (by default A of question 101, right; else the option given for each question in order, null for none)
     * → 答题卡 → 交卷: the uni report it opens, once shown.
     */
    private org.robolectric.android.controller.ActivityController<com.vallenix.android.uni.activity.question.ReportActivity> handIn601(String... options) {
        return handIn(paper601().get(), options.length == 0 ? new String[] {"A. unanimously"} : options);
    }

    /** The question page answered (the option given for each question in order, null for none) → 答题卡 → 交卷: the uni report it opens, once shown. */
    private org.robolectric.android.controller.ActivityController<com.vallenix.android.uni.activity.question.ReportActivity> handIn(
            com.vallenix.android.uni.activity.question.QuestionActivity page, String... options) {
        androidx.viewpager.widget.ViewPager pager = page.findViewById(R.id.bar_question_view_pager);
        for (int i = 0; i < options.length; i++) {
            if (options[i] != null) {
                pager.setCurrentItem(i);
                idle();
                String text = options[i];
                waitFor(server, () -> texts((ViewGroup) ((com.vallenix.android.uni.ui.question.QuestionPagerAdapter) pager.getAdapter())
                        .getFragment(pager, pager.getCurrentItem()).getView()).contains(text));
                ArrayList<android.view.View> option = new ArrayList<>();
                ((com.vallenix.android.uni.ui.question.QuestionPagerAdapter) pager.getAdapter()).getFragment(pager, pager.getCurrentItem())
                        .getView().findViewsWithText(option, text, android.view.View.FIND_VIEWS_WITH_TEXT);
                option.get(0).performClick();
                idle();
            }
        }
        page.findViewById(R.id.bar_question_answer_card).performClick();
        idle();
        page.findViewById(R.id.answer_card_commit).performClick();
        idle();
        if (ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); // not all answered
        }
        waitFor(server, () -> shadowOf(page).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<com.vallenix.android.uni.activity.question.ReportActivity> report = open(Robolectric.buildActivity(
                com.vallenix.android.uni.activity.question.ReportActivity.class, shadowOf(page).getNextStartedActivity()));
        waitFor(server, () -> report.get().findViewById(R.id.report_show_all) != null);
        return report;
    }

    /** 601 handed in → the report's 返回: 练习历史 come back to reads 601 handed in with its right count, and its row opens the report. */
    @Test
    public void moreHistory_paperHandedIn_historyComeBackToReadsItsRightCountAndOpensItsReport() {
        com.vallenix.android.uni.activity.question.ReportActivity report = handIn601().get();
        ArrayList<android.view.View> back = new ArrayList<>();
        report.getWindow().getDecorView().findViewsWithText(back, "返回", android.view.View.FIND_VIEWS_WITH_TEXT);
        back.get(0).performClick();
        assertTrue(report.isFinishing());
        ListView list = history.findViewById(R.id.list_view);
        waitFor(server, () -> texts(list).stream().anyMatch(t -> t.endsWith("6 questions, 1 right")));
        int row = 0;
        while (((com.vallenix.android.servant.data.question.Exercise) list.getItemAtPosition(row)).getId() != 601) {
            row++;
        }
        List<String> shown = texts((ViewGroup) list.getAdapter().getView(row, null, list));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.endsWith("6 questions, 1 right")));
        shadowOf(list).performItemClick(row);
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(com.vallenix.android.servant.activity.question.ReportActivity.class.getName(), intent.getComponent().getClassName());
    }

    /**
     * 601 answered (A of question 101) → 答题卡 → 交卷 → the uni report → 全部解析 → 更多 → Day mode → Back: the report, made again
     * at night, shows its counts and card, and its 全部解析 opens the solution again.
     */
    @Test
    public void moreHistory_paperHandedIn_reportComesBackWholeAfterDayModeOnItsSolution() {
        org.robolectric.android.controller.ActivityController<com.vallenix.android.uni.activity.question.ReportActivity> report = handIn601();
        report.get().findViewById(R.id.report_show_all).performClick();
        report.pause().stop();
        org.robolectric.android.controller.ActivityController<com.vallenix.android.uni.activity.question.SolutionActivity> solution = open(Robolectric.buildActivity(
                com.vallenix.android.uni.activity.question.SolutionActivity.class, shadowOf(report.get()).getNextStartedActivity()));
        waitFor(server, () -> solution.get().findViewById(R.id.solution_note_edit) != null);
        solution.get().findViewById(R.id.bar_more).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.checked_theme).performClick(); // night
        idle();
        solution.get().onBackPressed();
        solution.pause();
        report.restart().resume(); // made again at night
        solution.stop();
        idle(); // the report made again
        waitFor(server, () -> report.get().findViewById(R.id.report_show_all) != null);
        List<String> texts = texts((ViewGroup) report.get().findViewById(R.id.content_view));
        assertTrue(texts.toString(), (report.get().getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_YES) != 0
                && texts.contains("Of 6, 1 right, 5 blank, time 00:00")
                && Collections.indexOfSubList(texts, Arrays.asList("1", "2", "3", "4", "5", "6")) >= 0); // its counts and card
        report.get().findViewById(R.id.report_show_all).performClick();
        assertEquals(com.vallenix.android.uni.activity.question.SolutionActivity.class.getName(),
                shadowOf(report.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reading comprehension's 练习 → its question (3103, which the user never handed in) made a favourite there (更多 → 收藏本题)
     * → 更多 → 我的收藏 → Browse: it shows with its right answer.
     */
    @Test
    public void moreFavourites_browseShowsAFavouriteNeverHandedInWithItsRightAnswer() {
        ListView tree = openHome();
        tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.btn_practice).performClick();
        com.vallenix.android.uni.activity.question.QuestionActivity page = open(Robolectric.buildActivity(
                com.vallenix.android.uni.activity.question.QuestionActivity.class, shadowOf(home).getNextStartedActivity())).get();
        waitFor(server, () -> texts(page.findViewById(R.id.bar_question_view_pager)).stream().anyMatch(t -> t.contains("digital economy")));
        page.findViewById(R.id.bar_question_view_more).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.wrapper_collect).performClick();
        waitFor(server, () -> server.received().stream().anyMatch(r -> "POST".equals(r.get("method"))
                && String.valueOf(r.get("path")).endsWith("/collects/3103")));
        ShadowDialog.getLatestDialog().dismiss();
        ViewGroup list = favourites();
        waitFor(server, () -> texts(list).contains("Reading comprehension  1道"));
        ListView rows = list.findViewById(R.id.tree_view);
        android.view.View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        ((ViewGroup) row.findViewById(R.id.action_menu)).getChildAt(0).performClick(); // Browse
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CollectSolutionActivity solutions = open(Robolectric.buildActivity(CollectSolutionActivity.class, intent)).get();
        ViewGroup pager = solutions.findViewById(R.id.pager);
        waitFor(server, () -> texts(pager).stream().anyMatch(t -> t.startsWith("Correct answer: A")));
    }

    /**
     * Number series' questions 102 and 103 handed in wrong beforehand (Travel problems' 104 right) → 更多 → 我的错题 → Browse on
     * Number series → 601 handed in from 练习历史 (102 now right, 103 wrong with another answer, 104 wrong) → 我的错题 come
     * back to: Number series 1道 and the new Travel problems row; Browse on Number series shows 103 with its new answer only.
     */
    @Test
    public void moreErrors_afterAHandInTheTreeAndBrowseShowWhatTheNewAnswersMake() throws Exception {
        ListView tree = openHome();
        handIn(new String[] {"102", "103", "104"}, new String[] {"0", "0", "2"});
        pickCategory(1);
        waitFor(server, () -> rows(tree).equals(Arrays.asList("Number series", "Travel problems")));
        org.robolectric.android.controller.ActivityController<HistoryDetailActivity> errors = historyDetail(1);
        ViewGroup list = (ViewGroup) errors.get().getWindow().getDecorView();
        waitFor(server, () -> texts(list).contains("Number series  2道"));
        assertFalse(texts(list).toString(), texts(list).stream().anyMatch(t -> t.startsWith("Travel problems")));
        assertTrue(browse(list, com.vallenix.android.servant.activity.question.WrongSolutionActivity.class).containsAll(Arrays.asList(
                "Correct answer: B，Your answer: A. You got it wrong", "Correct answer: B，D，Your answer: A. You got it wrong")));
        errors.pause().stop();
        handIn601(null, "B. 42", "C. 15", "A. 60");
        errors.restart().resume();
        waitFor(server, () -> texts(list).containsAll(Arrays.asList("Number series  1道", "Travel problems  1道")));
        List<String> shown = browse(list, com.vallenix.android.servant.activity.question.WrongSolutionActivity.class);
        assertTrue(shown.toString(), shown.contains("Correct answer: B，D，Your answer: C. You got it wrong")
                && shown.stream().noneMatch(t -> t.contains("2, 6, 12, 20, 30")));
    }

    /**
     * 更多 → 我的收藏 → Browse on Number series (the favourite 102, handed in right) → 601 handed in from 练习历史 (102 answered
     * wrong) → 我的收藏 come back to → Browse: 102 shows its new answer.
     */
    @Test
    public void moreFavourites_afterAHandInBrowseShowsTheNewAnswer() {
        ListView tree = openHome();
        pickCategory(1);
        waitFor(server, () -> rows(tree).equals(Arrays.asList("Number series", "Travel problems")));
        org.robolectric.android.controller.ActivityController<HistoryDetailActivity> favourites = historyDetail(2);
        ViewGroup list = (ViewGroup) favourites.get().getWindow().getDecorView();
        waitFor(server, () -> texts(list).contains("Number series  1道"));
        assertTrue(browse(list, CollectSolutionActivity.class).contains("Correct answer: B. You got it right"));
        favourites.pause().stop();
        handIn601(null, "A. 40");
        favourites.restart().resume();
        assertTrue(browse(list, CollectSolutionActivity.class).contains("Correct answer: B，Your answer: A. You got it wrong"));
    }

    /**
     * A user who never handed in: Number series' 练习 → its two questions made favourites there (更多 → 收藏本题) → 更多 → 我的收藏
     * → Browse (not answered) → the questions answered (102 right, 103 wrong) and handed in, their first hand-in → 我的收藏 come
     * back to → Browse: both show their new answers.
     */
    @Test
    public void moreFavourites_afterAUsersFirstHandInBrowseShowsTheNewAnswers() throws Exception {
        signUp("13900000042", "newpass88");
        ListView tree = openHome(false);
        pickCategory(1);
        waitFor(server, () -> rows(tree).equals(Arrays.asList("Number series", "Travel problems")));
        tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.btn_practice).performClick();
        org.robolectric.android.controller.ActivityController<com.vallenix.android.uni.activity.question.QuestionActivity> page = open(Robolectric.buildActivity(
                com.vallenix.android.uni.activity.question.QuestionActivity.class, shadowOf(home).getNextStartedActivity()));
        androidx.viewpager.widget.ViewPager pager = page.get().findViewById(R.id.bar_question_view_pager);
        waitFor(server, () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        for (String id : new String[] {"102", "103"}) {
            pager.setCurrentItem(id.equals("102") ? 0 : 1);
            idle();
            page.get().findViewById(R.id.bar_question_view_more).performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.wrapper_collect).performClick();
            waitFor(server, () -> server.received().stream().anyMatch(r -> "POST".equals(r.get("method"))
                    && String.valueOf(r.get("path")).endsWith("/collects/" + id)));
            ShadowDialog.getLatestDialog().dismiss();
        }
        page.pause().stop();
        org.robolectric.android.controller.ActivityController<HistoryDetailActivity> favourites = historyDetail(2);
        ViewGroup list = (ViewGroup) favourites.get().getWindow().getDecorView();
        waitFor(server, () -> texts(list).contains("Number series  2道"));
        assertTrue(browse(list, CollectSolutionActivity.class).containsAll(Arrays.asList(
                "Correct answer: B. You didn't answer", "Correct answer: B，D. You didn't answer")));
        favourites.pause().stop();
        page.restart().resume();
        handIn(page.get(), "B. 42", "A. 9");
        favourites.restart().resume();
        List<String> shown = browse(list, CollectSolutionActivity.class);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "Correct answer: B. You got it right", "Correct answer: B，D，Your answer: A. You got it wrong")));
    }

    /**
     * Number series' 102 and 103 handed in wrong (A, C) → 更多 → 我的错题 → Browse on Number series → 移除 on 102: the page
     * left shows 103 with its own answer; 我的错题 come back to reads 1道, and Browse opened again shows 103 only.
     */
    @Test
    public void moreErrors_removeInBrowseLeavesEachPageWithItsAnswerAndBrowseAgainWithoutIt() throws Exception {
        ListView tree = openHome();
        handIn(new String[] {"102", "103"}, new String[] {"0", "2"});
        pickCategory(1);
        waitFor(server, () -> rows(tree).equals(Arrays.asList("Number series", "Travel problems")));
        org.robolectric.android.controller.ActivityController<HistoryDetailActivity> errors = historyDetail(1);
        ViewGroup list = (ViewGroup) errors.get().getWindow().getDecorView();
        waitFor(server, () -> texts(list).contains("Number series  2道"));
        android.app.Activity solutions = browsing(list, com.vallenix.android.servant.activity.question.WrongSolutionActivity.class);
        solutions.findViewById(R.id.text_remove).performClick();
        waitFor(server, () -> "This question has been removed".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        List<String> left = texts((ViewGroup) solutions.findViewById(R.id.pager));
        assertTrue(left.toString(), left.contains("Correct answer: B，D，Your answer: C. You got it wrong")
                && left.stream().noneMatch(t -> t.contains("Your answer: A")));
        solutions.finish();
        waitFor(server, () -> texts(list).contains("Number series  1道"));
        List<String> shown = browse(list, com.vallenix.android.servant.activity.question.WrongSolutionActivity.class);
        assertTrue(shown.toString(), shown.contains("Correct answer: B，D，Your answer: C. You got it wrong")
                && shown.stream().noneMatch(t -> t.contains("2, 6, 12, 20, 30")));
    }

    /** Browse on the first row of a 更多 list: the texts of the solutions it opens. */
    private List<String> browse(ViewGroup list, Class<? extends android.app.Activity> screen) {
        android.app.Activity solutions = browsing(list, screen);
        List<String> shown = texts((ViewGroup) solutions.findViewById(R.id.pager));
        solutions.finish();
        return shown;
    }

    /** Browse on the first row of a 更多 list: the solutions it opens, once shown. */
    private android.app.Activity browsing(ViewGroup list, Class<? extends android.app.Activity> screen) {
        ListView rows = list.findViewById(R.id.tree_view);
        ((ViewGroup) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.action_menu)).getChildAt(0).performClick();
        android.app.Activity solutions = open(Robolectric.buildActivity(screen,
                shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity())).get();
        ViewGroup pager = solutions.findViewById(R.id.pager);
        waitFor(server, () -> texts(pager).stream().anyMatch(t -> t.startsWith("Correct answer")));
        return solutions;
    }

    /** The questions handed in with those choices (by the app's client, as the signed-in user), before any list is read. */
    private void handIn(String[] questionIds, String[] choices) throws Exception {
        okhttp3.OkHttpClient client = unnamed.RetrofitFactory.getInstance().getClient();
        okhttp3.Request make = new okhttp3.Request.Builder().url(server.baseUrl() + "/android/xingce/exercises")
                .post(new okhttp3.FormBody.Builder().add("type", "1").add("questionIds", String.join(",", questionIds)).build()).build();
        long id;
        try (okhttp3.Response r = client.newCall(make).execute()) {
            id = new Gson().fromJson(r.body().string(), com.google.gson.JsonObject.class).getAsJsonObject("data").get("id").getAsLong();
        }
        StringBuilder answers = new StringBuilder("[");
        for (int i = 0; i < questionIds.length; i++) {
            answers.append(i == 0 ? "" : ",").append("{\"questionId\":").append(questionIds[i]).append(",\"questionIndex\":").append(i)
                    .append(",\"answer\":{\"type\":201,\"choice\":\"").append(choices[i]).append("\"}}");
        }
        okhttp3.Request submit = new okhttp3.Request.Builder().url(server.baseUrl() + "/android/xingce/exercises/" + id + "/submit")
                .post(new okhttp3.FormBody.Builder().add("answers", answers.append("]").toString()).add("status", "1").build()).build();
        try (okhttp3.Response r = client.newCall(submit).execute()) {
            assertEquals(200, r.code());
        }
    }

    /** A new account (its code sent and the account registered by the app's client), signed in: a user who never handed in. */
    private void signUp(String phone, String password) throws Exception {
        okhttp3.OkHttpClient client = unnamed.RetrofitFactory.getInstance().getClient();
        client.newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "/android/users/phone/verification").post(new okhttp3.FormBody.Builder()
                .add("info", unnamed.PasswordEncryptor.encrypt(phone + ":" + System.currentTimeMillis())).build()).build()).execute().close();
        String code = ((String) server.sms().get(0).get("text")).replaceAll("\\D", "");
        client.newCall(new okhttp3.Request.Builder().url(server.baseUrl() + "/android/users/register?phone=" + phone + "&verification=" + code
                + "&password=" + java.net.URLEncoder.encode(unnamed.PasswordEncryptor.encrypt(password), "UTF-8"))
                .post(new okhttp3.FormBody.Builder().build()).build()).execute().close();
        com.vallenix.android.gwy.MockexamTestSupport.logIn(server, phone, password);
    }

    /** 更多 → its row (1 我的错题, 2 我的收藏): the screen it opens. */
    private org.robolectric.android.controller.ActivityController<HistoryDetailActivity> historyDetail(int row) {
        home.findViewById(R.id.title_bar_right).performClick();
        idle();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(row);
        return open(Robolectric.buildActivity(HistoryDetailActivity.class, shadowOf(home).getNextStartedActivity()));
    }

    /** 更多 → 我的收藏: the list it opens. */
    private ViewGroup favourites() {
        home.findViewById(R.id.title_bar_right).performClick();
        idle();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(2);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HistoryDetailActivity.class.getName(), intent.getComponent().getClassName());
        return (ViewGroup) open(Robolectric.buildActivity(HistoryDetailActivity.class, intent)).get().getWindow().getDecorView();
    }
}
