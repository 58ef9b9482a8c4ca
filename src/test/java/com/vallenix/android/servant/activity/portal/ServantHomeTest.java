package com.vallenix.android.servant.activity.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.question.QuestionActivity;
import com.vallenix.android.servant.activity.question.ReportActivity;
import com.vallenix.android.servant.activity.question.SolutionActivity;
import com.vallenix.android.servant.api.question.CreateExerciseApi;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.uni.logic.CourseLogic;
import com.vallenix.android.uni.util.ActivityUtils;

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
 * The servant home: logged in on quiz 51, it loads its courses and shows the first category's keypoints of the current course as the tree's rows
 * under the user's report of the category; a
 * keypoint's questions open the servant question screen, whose new exercise is asked for under the course's prefix and
 * whose first question then shows; a question answered and the practice handed in from its answer card (PUT
 * .../submit/incr; its confirm's 取消 hands nothing in), the report of the answer opens and its solutions show the answer given;
 * the home's 更多 counts the category's exercises, wrong, favourite and noted questions, anew after a hand-in, a 收藏 or a note.
 */
@RunWith(RobolectricTestRunner.class)
public class ServantHomeTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        com.vallenix.android.servant.constant.CourseSetUrl.resetPrefix(); // the root url is this test's server
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
        // each test's server numbers its exercises from 700 again: the app's stored question types, exercises and reports of this one's go
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseTable().clear();
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseReportTable().clear();
    }

    @Test
    public void home_showsCourseTree_thenQuestionsCreateExerciseUnderCoursePrefix() {
        logIn(server);
        FavoriteQuizManager.getInstance().saveFavoriteQuizzes(Collections.singletonList(new Gson().fromJson(
                "{\"courseSet\":{\"id\":1,\"prefix\":\"gwy\",\"name\":\"Civil service exams\",\"multiQuiz\":true},"
                        + "\"quiz\":{\"id\":51,\"name\":\"National civil service exam\"}}", FavoriteQuiz.class)));
        DataSource.getInstance().getMemStore().setLoginUser(null); // the user an earlier test left in memory: read the signed-in one
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = Robolectric.buildActivity(GZHomeActivity.class).setup();
        GZHomeActivity home = c.get();
        waitFor(server, () -> home.getCurrentCourseConfig() != null);
        int courseId = home.getCurrentCourseId();
        String prefix = CourseLogic.getInstance().id2prefix(courseId);
        assertNotNull(prefix);
        // the first category's keypoints are the tree's rows (xingce's "Verbal comprehension": 111 and 112)
        ListView tree = home.findViewById(R.id.tree_view);
        waitFor(server, () -> tree.getAdapter() != null && tree.getAdapter().getCount() > tree.getHeaderViewsCount());
        List<String> rows = new ArrayList<>();
        for (int i = tree.getHeaderViewsCount(); i < tree.getAdapter().getCount(); i++) {
            rows.add(((TextView) tree.getAdapter().getView(i, null, tree).findViewById(R.id.text_title)).getText().toString());
        }
        assertEquals(Arrays.asList("Reading comprehension", "Sentence completion"), rows);
        // the header: the category's report from the handed-in exercises 501 and 503, each answering its question 101 right;
        // the category holds 101 (sentence completion) and 3103 (reading comprehension)
        TextView answers = home.findViewById(R.id.text_answer_count);
        waitFor(server, () -> "答题2道".equals(answers.getText().toString()));
        // the bar's title sits in the middle of its height
        TextView title = home.findViewById(R.id.title_bar_title);
        assertEquals(home.findViewById(R.id.title_bar).getHeight() / 2.0, (title.getTop() + title.getBottom()) / 2.0, 1);
        assertEquals("侧栏 更多", ((TextView) home.findViewById(R.id.title_bar_left)).getText() + " "
                + ((TextView) home.findViewById(R.id.title_bar_right)).getText());
        assertEquals("1 / 2 个", ((TextView) home.findViewById(R.id.text_gain)).getText() + " "
                + ((TextView) home.findViewById(R.id.text_total)).getText());

        ActivityUtils.toQuestion(home, courseId, CreateExerciseApi.CreateExerciseApiKeypoint.newForm(0, 5));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), intent.getComponent().getClassName());
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        waitFor(server, () -> server.received().stream().anyMatch(r -> ("/android/" + prefix + "/exercises").equals(r.get("path"))));
        assertTrue(server.received().stream().noneMatch(r -> String.valueOf(r.get("path")).startsWith("/android/null/")));
        // the quick practice (keypoint 0) holds the course's questions: its first page shows question 101 and its options
        ViewGroup pager = question.findViewById(R.id.pager);
        waitFor(server, () -> texts(pager).stream().anyMatch(t -> t.contains("Which word best completes the sentence")));
        assertTrue(texts(pager).toString(), texts(pager).contains("unanimously"));
        // question 102, a favourite kept before, is known as one on the question page
        waitFor(server, () -> com.vallenix.android.servant.logic.QuestionLogic.getInstance().tryToGetCollect(courseId, 102));

        // answered A, handed in by the answer card's commit (its word shown): the report of the answer opens, then its solutions
        ArrayList<View> found = new ArrayList<>();
        pager.findViewsWithText(found, "unanimously", View.FIND_VIEWS_WITH_TEXT);
        View option = found.get(0);
        while (!option.isClickable()) {
            option = (View) option.getParent();
        }
        option.performClick();
        // the chosen option is filled apart from the others
        found.clear();
        pager.findViewsWithText(found, "unanimity", View.FIND_VIEWS_WITH_TEXT);
        View other = found.get(0);
        while (!other.isClickable()) {
            other = (View) other.getParent();
        }
        assertNotEquals(((android.graphics.drawable.GradientDrawable) option.findViewById(R.id.option_button).getBackground().getCurrent()).getColor().getDefaultColor(),
                ((android.graphics.drawable.GradientDrawable) other.findViewById(R.id.option_button).getBackground().getCurrent()).getColor().getDefaultColor());
        question.findViewById(R.id.text_answercard).performClick();
        idle();
        Button commit = question.findViewById(R.id.btn_commit);
        assertEquals("Submit", commit.getText().toString());
        commit.performClick();
        idle();
        // 取消 closes the confirm and hands nothing in; the confirm's own button then hands in
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() && !question.isFinishing() && shadowOf(question).peekNextStartedActivity() == null);
        assertTrue(server.received().stream().noneMatch(r -> String.valueOf(r.get("path")).contains("/submit")));
        commit.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(server, () -> shadowOf(question).peekNextStartedActivity() != null);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(question).getNextStartedActivity()).setup().get();
        waitFor(server, () -> report.findViewById(R.id.btn_solution_all) != null);
        assertTrue(texts((ViewGroup) report.getWindow().getDecorView()).contains("1 questions, 1 correct, accuracy 100"));
        assertTrue(texts((ViewGroup) report.findViewById(R.id.report_bar)).contains("分享"));
        report.findViewById(R.id.btn_solution_all).performClick();
        SolutionActivity solution = Robolectric.buildActivity(SolutionActivity.class, shadowOf(report).getNextStartedActivity()).setup().get();
        waitFor(server, () -> texts((ViewGroup) solution.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Correct answer: A. You got it right")));
        // 收藏 on the solution keeps question 101 a favourite: the home's 更多, opened before, counts it after
        assertEquals("0", menu(home).get(2));
        solution.findViewById(R.id.text_collect).performClick();
        waitFor(server, () -> com.vallenix.android.servant.logic.QuestionLogic.getInstance().tryToGetCollect(courseId, 101));
        assertEquals("1", menu(home).get(2));
        // 更多 → Favourites: the category's favourites tree lists just its keypoints holding one (101's; 102's and 104's, kept
        // before, are of the other category)
        home.findViewById(R.id.title_bar_right).performClick();
        idle();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(2);
        ViewGroup favorites = (ViewGroup) Robolectric.buildActivity(com.vallenix.android.servant.activity.list.HistoryDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        waitFor(server, () -> texts(favorites).contains("Sentence completion  1道"));
        assertTrue(texts(favorites).toString(), texts(favorites).stream().noneMatch(t -> t.startsWith("Reading comprehension")
                || t.startsWith("Number series") || t.startsWith("Travel problems")));
        c.destroy(); // its loads would reach the next test's home
    }

    /** The home's 更多 opened: its rows' counts once they came (history, wrong questions, favourites, notes); then closed. */
    private List<String> menu(GZHomeActivity home) {
        home.findViewById(R.id.title_bar_right).performClick();
        idle();
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        ListView list = menu.findViewById(R.id.list_view);
        List<String> counts = new ArrayList<>();
        waitFor(server, () -> {
            counts.clear();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                counts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.text_count)).getText().toString());
            }
            return !counts.contains("");
        });
        menu.dismiss();
        idle();
        return counts;
    }

    @Test
    public void title_listsCategories_thenPickedOneShowsItsKeypoints() {
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        GZHomeActivity home = c.get();
        ListView tree = home.findViewById(R.id.tree_view);
        waitFor(server, () -> rows(tree).contains("Reading comprehension"));
        home.findViewById(R.id.title_bar_title).performClick();
        idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        assertEquals(Arrays.asList("Verbal comprehension", "Quantitative reasoning", "Data analysis"), rows(list));
        assertEquals(0, list.getCheckedItemPosition());
        shadowOf(list).performItemClick(1);
        waitFor(server, () -> rows(tree).equals(Arrays.asList("Number series", "Travel problems")));
        c.destroy(); // its broadcasts would reach the next test's home
    }

    @Test
    public void keypointPractice_loadsWithoutProgressDialog_thenAnswerAndBackWarn() {
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        GZHomeActivity home = c.get();
        ListView tree = home.findViewById(R.id.tree_view);
        waitFor(server, () -> rows(tree).contains("Reading comprehension"));
        // a keypoint row's 练习 opens the practice; once its question shows, no progress dialog is left over it
        tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.btn_practice).performClick();
        org.robolectric.android.controller.ActivityController<QuestionActivity> q = Robolectric.buildActivity(QuestionActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        QuestionActivity question = q.get();
        ViewGroup pager = question.findViewById(R.id.pager);
        waitFor(server, () -> texts(pager).contains("Not given"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(question.getSupportFragmentManager().getFragments().toString(), question.getSupportFragmentManager().getFragments()
                .stream().noneMatch(f -> f instanceof com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment));
        // an option tapped is an answer given: back brings the leave warning, and the practice stays
        ArrayList<View> found = new ArrayList<>();
        pager.findViewsWithText(found, "Not given", View.FIND_VIEWS_WITH_TEXT);
        View option = found.get(0);
        while (!option.isClickable()) {
            option = (View) option.getParent();
        }
        option.performClick();
        question.finish(); // where back comes to (Robolectric's own Activity.onBackPressed would skip it)
        idle();
        assertTrue(question.getSupportFragmentManager().findFragmentByTag(QuestionActivity.QuestionExitTipDialog.class.getSimpleName()) != null
                && !question.isFinishing());
        q.destroy(); // their broadcasts would reach the next test's screens
        c.destroy();
        // the next test's server numbers its exercises afresh: the question types kept of this one go
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.text_title))).getText().toString());
        }
        return rows;
    }

    @Test
    public void title_categoryDialogCanceledByBackdropOrBack_thenTitleOpensItAgain() {
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        GZHomeActivity home = c.get();
        ListView tree = home.findViewById(R.id.tree_view);
        waitFor(server, () -> rows(tree).contains("Reading comprehension"));
        home.findViewById(R.id.title_bar_title).performClick();
        idle();
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.container_root).performClick(); // the dim backdrop
        idle();
        assertTrue(!first.isShowing() && rows(tree).equals(Arrays.asList("Reading comprehension", "Sentence completion")));
        home.findViewById(R.id.title_bar_title).performClick();
        idle();
        android.app.Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != first && second.isShowing());
        second.onBackPressed(); // the back key
        idle();
        home.findViewById(R.id.title_bar_title).performClick();
        idle();
        assertTrue(!second.isShowing() && ShadowDialog.getLatestDialog() != second && ShadowDialog.getLatestDialog().isShowing());
        c.destroy(); // its broadcasts would reach the next test's home
    }

    @Test
    public void title_firstCategoryPickedAgain_thenHomeOpenedAgain_showItsKeypoints() {
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        GZHomeActivity home = c.get();
        ListView tree = home.findViewById(R.id.tree_view);
        TextView answers = home.findViewById(R.id.text_answer_count);
        List<String> first = Arrays.asList("Reading comprehension", "Sentence completion");
        waitFor(server, () -> rows(tree).equals(first) && "答题2道".equals(answers.getText().toString()));
        pickCategory(home, 1);
        waitFor(server, () -> rows(tree).equals(Arrays.asList("Number series", "Travel problems")) && "答题4道".equals(answers.getText().toString()));
        pickCategory(home, 0);
        waitFor(server, () -> rows(tree).equals(first) && "答题2道".equals(answers.getText().toString()));
        home.finish();
        c.pause().stop().destroy();
        c = Robolectric.buildActivity(GZHomeActivity.class).setup();
        ListView reopened = c.get().findViewById(R.id.tree_view);
        waitFor(server, () -> rows(reopened).equals(first));
        c.destroy();
    }

    /** Signed in, the civil service exam the favourite: the servant home opened. */
    private org.robolectric.android.controller.ActivityController<GZHomeActivity> openHome() {
        logIn(server);
        FavoriteQuizManager.getInstance().saveFavoriteQuizzes(Collections.singletonList(new Gson().fromJson(
                "{\"courseSet\":{\"id\":1,\"prefix\":\"gwy\",\"name\":\"Civil service exams\",\"multiQuiz\":true},"
                        + "\"quiz\":{\"id\":51,\"name\":\"National civil service exam\"}}", FavoriteQuiz.class)));
        DataSource.getInstance().getMemStore().setLoginUser(null);
        return Robolectric.buildActivity(GZHomeActivity.class).setup();
    }

    private static void pickCategory(GZHomeActivity home, int index) {
        home.findViewById(R.id.title_bar_title).performClick();
        idle();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(index);
    }

    @Test
    public void slidingMenuPay_opensTheProductList() {
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        GZHomeActivity home = c.get();
        home.findViewById(R.id.title_bar_left).performClick(); // the side panel
        idle();
        home.findViewById(R.id.text_pay).performClick(); // 续费
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull("续费 opened nothing", intent);
        assertEquals(com.vallenix.android.servant.activity.pay.ProductActivity.class.getName(), intent.getComponent().getClassName());
        ViewGroup panel = Robolectric.buildActivity(com.vallenix.android.servant.activity.pay.ProductActivity.class, intent).setup().get()
                .findViewById(R.id.product_panel);
        waitFor(server, () -> panel.getChildCount() > 0);
        assertEquals(3, ((ViewGroup) panel.getChildAt(0)).getChildCount()); // the stand-in's three products
        c.destroy();
    }

    @Test
    public void slidingMenuUserCenter_opensTheProfile() {
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        GZHomeActivity home = c.get();
        home.findViewById(R.id.title_bar_left).performClick(); // the side panel
        idle();
        home.findViewById(R.id.container_user).performClick(); // 个人中心
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(com.vallenix.android.servant.activity.ProfileActivity.class.getName(), intent.getComponent().getClassName());
        ViewGroup profile = (ViewGroup) Robolectric.buildActivity(com.vallenix.android.servant.activity.ProfileActivity.class, intent)
                .setup().get().getWindow().getDecorView();
        waitFor(server, () -> texts(profile).containsAll(Arrays.asList("li.wei@example.com", "Please choose an exam"))); // no exam chosen here yet
        c.destroy();
    }

    @Test
    public void profileExam_pickedFromTheListIsNamedOnTheButton() {
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        GZHomeActivity home = c.get();
        home.findViewById(R.id.title_bar_left).performClick(); // the side panel
        idle();
        home.findViewById(R.id.container_user).performClick(); // 个人中心, then its exam button
        com.vallenix.android.servant.activity.ProfileActivity profile = Robolectric.buildActivity(
                com.vallenix.android.servant.activity.ProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Button button = profile.findViewById(R.id.btn_select_quiz);
        button.performClick();
        Intent toQuiz = shadowOf(profile).getNextStartedActivity();
        com.vallenix.android.servant.activity.QuizActivity quiz = Robolectric.buildActivity(
                com.vallenix.android.servant.activity.QuizActivity.class, toQuiz).setup().get();
        ListView list = quiz.findViewById(R.id.list_view);
        waitFor(server, () -> rows(list).equals(Arrays.asList("National civil service exam", "Provincial civil service exam",
                "Selection exam", "Public institution exam")));
        shadowOf(list).performItemClick(1); // picked: sent, and the list closes once the stand-in took it
        waitFor(server, quiz::isFinishing);
        assertTrue(server.received().stream().anyMatch(r -> "PUT".equals(r.get("method"))
                && String.valueOf(r.get("path")).endsWith("/users/quiz/52")));
        shadowOf(profile).receiveResult(toQuiz, shadowOf(quiz).getResultCode(), shadowOf(quiz).getResultIntent());
        assertEquals("Provincial civil service exam", button.getText().toString());
        c.destroy();
    }

    @Test
    public void profileExam_pickedThenANewLogin_isNamedOnTheButton() {
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        GZHomeActivity home = c.get();
        home.findViewById(R.id.title_bar_left).performClick(); // the side panel
        idle();
        home.findViewById(R.id.container_user).performClick(); // 个人中心
        com.vallenix.android.servant.activity.ProfileActivity profile = Robolectric.buildActivity(
                com.vallenix.android.servant.activity.ProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        profile.findViewById(R.id.btn_select_quiz).performClick();
        com.vallenix.android.servant.activity.QuizActivity quiz = Robolectric.buildActivity(
                com.vallenix.android.servant.activity.QuizActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ListView list = quiz.findViewById(R.id.list_view);
        waitFor(server, () -> rows(list).size() == 4);
        shadowOf(list).performItemClick(1); // Provincial civil service exam
        waitFor(server, quiz::isFinishing);
        c.destroy();
        profile.findViewById(R.id.btn_logout).performClick(); // 退出登录: the login screen, where the user logs in again
        com.vallenix.android.uni.activity.portal.LoginActivity login = Robolectric.buildActivity(
                com.vallenix.android.uni.activity.portal.LoginActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.login_button).performClick(); // 13800000001 and its password, as the screen keeps them
        waitFor(server, login::isFinishing);
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c2 = Robolectric.buildActivity(GZHomeActivity.class).setup();
        GZHomeActivity again = c2.get();
        again.findViewById(R.id.title_bar_left).performClick();
        idle();
        again.findViewById(R.id.container_user).performClick();
        com.vallenix.android.servant.activity.ProfileActivity reopened = Robolectric.buildActivity(
                com.vallenix.android.servant.activity.ProfileActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        assertEquals("Provincial civil service exam", ((Button) reopened.findViewById(R.id.btn_select_quiz)).getText().toString());
        c2.destroy(); // its loads would reach the next test's home
    }

    /** Selection exam (53) picked, then a new login: the home shows its course gongji's categories and keypoints, whose 练习 runs; 个人中心 opens again. */
    @Test
    public void profileExamSelection_thenANewLogin_homeShowsItsKeypoints_andProfileOpensAgain() {
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        GZHomeActivity home = c.get();
        home.findViewById(R.id.title_bar_left).performClick(); // the side panel
        idle();
        home.findViewById(R.id.container_user).performClick(); // 个人中心
        com.vallenix.android.servant.activity.ProfileActivity profile = Robolectric.buildActivity(
                com.vallenix.android.servant.activity.ProfileActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        profile.findViewById(R.id.btn_select_quiz).performClick();
        com.vallenix.android.servant.activity.QuizActivity quiz = Robolectric.buildActivity(
                com.vallenix.android.servant.activity.QuizActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ListView list = quiz.findViewById(R.id.list_view);
        waitFor(server, () -> rows(list).size() == 4);
        shadowOf(list).performItemClick(2); // Selection exam
        waitFor(server, quiz::isFinishing);
        c.destroy();
        profile.findViewById(R.id.btn_logout).performClick(); // 退出登录, then a new login
        com.vallenix.android.uni.activity.portal.LoginActivity login = Robolectric.buildActivity(
                com.vallenix.android.uni.activity.portal.LoginActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.login_button).performClick();
        waitFor(server, login::isFinishing);
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c2 = Robolectric.buildActivity(GZHomeActivity.class).setup();
        GZHomeActivity again = c2.get();
        ListView tree = again.findViewById(R.id.tree_view);
        waitFor(server, () -> rows(tree).equals(Arrays.asList("Constitution", "Administrative law")));
        assertEquals("Public knowledge | Law", ((TextView) again.findViewById(R.id.title_bar_title)).getText().toString().trim());
        // a keypoint's 练习: its question shows, is answered and handed in
        tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.btn_practice).performClick();
        org.robolectric.android.controller.ActivityController<QuestionActivity> q = Robolectric.buildActivity(QuestionActivity.class, shadowOf(again).getNextStartedActivity()).setup();
        ViewGroup pager = q.get().findViewById(R.id.pager);
        waitFor(server, () -> texts(pager).contains("The National People's Congress"));
        ArrayList<View> found = new ArrayList<>();
        pager.findViewsWithText(found, "The National People's Congress", View.FIND_VIEWS_WITH_TEXT);
        View option = found.get(0);
        while (!option.isClickable()) {
            option = (View) option.getParent();
        }
        option.performClick();
        q.get().findViewById(R.id.text_answercard).performClick();
        idle();
        q.get().findViewById(R.id.btn_commit).performClick();
        waitFor(server, () -> shadowOf(q.get()).peekNextStartedActivity() != null);
        q.destroy();
        // the side panel's 个人中心 opens the profile again, where the exam can be changed
        again.findViewById(R.id.title_bar_left).performClick();
        idle();
        again.findViewById(R.id.container_user).performClick();
        Intent toProfile = shadowOf(again).getNextStartedActivity();
        assertEquals(com.vallenix.android.servant.activity.ProfileActivity.class.getName(), toProfile.getComponent().getClassName());
        c2.destroy();
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
    }

    @Test
    public void slidingMenuScan_firstOpensTheScanHelp_thenTheScanScreen() {
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        GZHomeActivity home = c.get();
        home.findViewById(R.id.title_bar_left).performClick(); // the side panel
        idle();
        home.findViewById(R.id.text_scan).performClick(); // 扫描答题卡
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(com.vallenix.android.uni.scan.ScanHelpActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(texts((ViewGroup) Robolectric.buildActivity(com.vallenix.android.uni.scan.ScanHelpActivity.class, intent).setup().get()
                .getWindow().getDecorView()).contains(home.getString(R.string.scan_help_desc)));
        shadowOf(home.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        home.findViewById(R.id.text_scan).performClick(); // a later tap: the servant scanner
        assertEquals(com.vallenix.android.servant.activity.ScanQrActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        c.destroy();
    }

    @Test
    public void keypointPractice_answerCardClosedByBack_thenBackWarns() {
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        GZHomeActivity home = c.get();
        ListView tree = home.findViewById(R.id.tree_view);
        waitFor(server, () -> rows(tree).contains("Reading comprehension"));
        tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.btn_practice).performClick();
        org.robolectric.android.controller.ActivityController<QuestionActivity> q = Robolectric.buildActivity(QuestionActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        QuestionActivity question = q.get();
        ViewGroup pager = question.findViewById(R.id.pager);
        waitFor(server, () -> texts(pager).contains("Not given"));
        ArrayList<View> found = new ArrayList<>();
        pager.findViewsWithText(found, "Not given", View.FIND_VIEWS_WITH_TEXT);
        View option = found.get(0);
        while (!option.isClickable()) {
            option = (View) option.getParent();
        }
        option.performClick();
        // 答题卡, then back: the card goes; back again: the leave warning (an answer was given)
        for (int i = 0; i < 2; i++) {
            question.findViewById(R.id.text_answercard).performClick();
            idle();
            assertNotNull(question.getSupportFragmentManager().findFragmentByTag("QuestionAnswerCardFragment"));
            question.onBackPressed();
            idle();
            assertTrue(question.getSupportFragmentManager().findFragmentByTag("QuestionAnswerCardFragment") == null);
        }
        // no closed card's callback takes the key: it reaches the screen's back, whose finish() warns
        // (Robolectric's Activity.onBackPressed only marks the screen finished, skipping its finish())
        question.onBackPressed();
        assertTrue(question.isFinishing());
        question.finish();
        idle();
        assertNotNull(question.getSupportFragmentManager().findFragmentByTag(QuestionActivity.QuestionExitTipDialog.class.getSimpleName()));
        q.destroy();
        c.destroy();
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
    }

    @Test
    public void keypointPracticeHandedIn_thenHomeOpenedAgain_reportCountsIt() {
        // this test's server numbers its exercises afresh: the question types an earlier test kept go (and this one's, at its end)
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        GZHomeActivity home = c.get();
        ListView tree = home.findViewById(R.id.tree_view);
        waitFor(server, () -> rows(tree).contains("Reading comprehension") && "练习2次 答题2道".equals(report(home)));
        assertEquals(Arrays.asList("2", "0", "0", "0"), menu(home)); // 更多: the category's exercises, wrong, favourite and noted questions
        // a keypoint's practice: its question answered, handed in from the answer card
        tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.btn_practice).performClick();
        org.robolectric.android.controller.ActivityController<QuestionActivity> q = Robolectric.buildActivity(QuestionActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        QuestionActivity question = q.get();
        ViewGroup pager = question.findViewById(R.id.pager);
        waitFor(server, () -> texts(pager).contains("Not given"));
        ArrayList<View> found = new ArrayList<>();
        pager.findViewsWithText(found, "Not given", View.FIND_VIEWS_WITH_TEXT);
        View option = found.get(0);
        while (!option.isClickable()) {
            option = (View) option.getParent();
        }
        option.performClick();
        question.findViewById(R.id.text_answercard).performClick();
        idle();
        question.findViewById(R.id.btn_commit).performClick();
        waitFor(server, () -> shadowOf(question).peekNextStartedActivity() != null);
        q.destroy();
        home.finish();
        c.pause().stop().destroy();
        // the home opened again: the category's report counts the practice
        c = Robolectric.buildActivity(GZHomeActivity.class).setup();
        GZHomeActivity reopened = c.get();
        waitFor(server, () -> "练习3次 答题3道".equals(report(reopened)));
        assertEquals(Arrays.asList("3", "1", "0", "0"), menu(reopened)); // the answer given was wrong
        c.destroy();
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
    }

    /** A practice of two questions paged on to the second and back: an option tapped on the first is taken, and the card shows it answered. */
    @Test
    public void keypointPractice_backAQuestion_thenAnswerShowsOnCard() {
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        ListView tree = c.get().findViewById(R.id.tree_view);
        waitFor(server, () -> rows(tree).contains("Reading comprehension"));
        pickCategory(c.get(), 1); // Number series: two questions
        waitFor(server, () -> rows(tree).contains("Number series"));
        tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.btn_practice).performClick();
        org.robolectric.android.controller.ActivityController<QuestionActivity> q = Robolectric.buildActivity(QuestionActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup();
        androidx.viewpager.widget.ViewPager pager = q.get().findViewById(R.id.pager);
        waitFor(server, () -> texts(pager).contains("42"));
        pager.setCurrentItem(1);
        idle();
        pager.setCurrentItem(0);
        idle();
        ArrayList<View> found = new ArrayList<>();
        pager.findViewsWithText(found, "42", View.FIND_VIEWS_WITH_TEXT);
        View option = found.get(0);
        while (!option.isClickable()) {
            option = (View) option.getParent();
        }
        option.performClick();
        idle();
        q.get().findViewById(R.id.text_answercard).performClick();
        idle();
        View card = q.get().getSupportFragmentManager().findFragmentByTag("QuestionAnswerCardFragment").getView();
        found.clear();
        card.findViewsWithText(found, "1", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(q.get().getColor(R.color.text_answer_answered), ((TextView) found.get(0)).getCurrentTextColor());
        q.destroy(); // their broadcasts would reach the next test's screens
        c.destroy();
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
    }

    private static String report(GZHomeActivity home) {
        return ((TextView) home.findViewById(R.id.text_exercise_count)).getText() + " " + ((TextView) home.findViewById(R.id.text_answer_count)).getText();
    }
    /** The practice's 更多 → Day mode: the page comes again with its question, the row's check switched; a second tap switches it back. */
    @Test
    public void practiceMore_dayModeSwitchesThemeAndBack() {
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        ListView tree = c.get().findViewById(R.id.tree_view);
        waitFor(server, () -> rows(tree).contains("Reading comprehension"));
        pickCategory(c.get(), 1); // Number series: a multi-choice question, the tip over it
        waitFor(server, () -> rows(tree).contains("Number series"));
        tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.btn_practice).performClick();
        org.robolectric.android.controller.ActivityController<QuestionActivity> q = Robolectric.buildActivity(QuestionActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup();
        waitFor(server, () -> texts(q.get().findViewById(R.id.pager)).contains("15"));
        ((androidx.viewpager.widget.ViewPager) q.get().findViewById(R.id.pager)).setCurrentItem(1); // the multi-choice question, its tip over it
        for (int i = 0; i < 3; i++) { // day, night, day again
            idle();
            assertEquals(1, ((androidx.viewpager.widget.ViewPager) q.get().findViewById(R.id.pager)).getCurrentItem());
            q.get().findViewById(R.id.text_more).performClick();
            idle();
            android.widget.CheckedTextView row = ShadowDialog.getLatestDialog().findViewById(R.id.checked_theme);
            assertEquals(i != 1, row.isChecked());
            if (i < 2) row.performClick();
        }
        q.destroy(); // their broadcasts would reach the next test's screens
        c.destroy();
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
    }

    /** The practice's 草稿: the pad opens, a stroke drawn on it shows; back closes it and 草稿 again shows the stroke kept. */
    @Test
    public void practiceScratch_strokeShows_thenKeptAfterBack() {
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        ListView tree = c.get().findViewById(R.id.tree_view);
        waitFor(server, () -> rows(tree).contains("Reading comprehension"));
        tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.btn_practice).performClick();
        org.robolectric.android.controller.ActivityController<QuestionActivity> q = Robolectric.buildActivity(QuestionActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup();
        QuestionActivity question = q.get();
        waitFor(server, () -> texts(question.findViewById(R.id.pager)).contains("Not given"));
        // the question's page (an earlier test's answer to this exercise number may have opened it on the card's)
        ((androidx.viewpager.widget.ViewPager) question.findViewById(R.id.pager)).setCurrentItem(0);
        for (int open = 0; open < 2; open++) {
            question.findViewById(R.id.text_scratch).performClick();
            idle();
            if (open == 0) { // the tip over the pad tapped away (its tap is a back), then a finger drawn across the sheet
                question.onBackPressed();
                idle();
                View sheet = question.findViewById(R.id.scroll_scratch);
                long t = android.os.SystemClock.uptimeMillis();
                for (int[] e : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 50}, {android.view.MotionEvent.ACTION_MOVE, 100},
                        {android.view.MotionEvent.ACTION_MOVE, 150}, {android.view.MotionEvent.ACTION_UP, 150}}) {
                    sheet.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, e[0], e[1], e[1], 0));
                }
            }
            android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888));
            question.findViewById(R.id.view_scratch).draw(canvas);
            assertEquals(1, ((org.robolectric.shadows.ShadowLegacyCanvas) org.robolectric.shadow.api.Shadow.extract(canvas)).getPathPaintHistoryCount());
            question.onBackPressed(); // the pad goes, the stroke kept
            idle();
            assertTrue(question.findViewById(R.id.view_scratch) == null && !question.isFinishing());
        }
        q.destroy(); // their broadcasts would reach the next test's screens
        c.destroy();
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
    }

    /** A practice handed in, its report → solutions → 收藏 → back: the report's header shows its counts again (答对 1 / 1 道). */
    @Test
    public void practiceReport_collectOnSolution_thenBackShowsCounts() throws InterruptedException {
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        ListView tree = c.get().findViewById(R.id.tree_view);
        waitFor(server, () -> rows(tree).contains("Reading comprehension"));
        tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.btn_practice).performClick();
        org.robolectric.android.controller.ActivityController<QuestionActivity> q = Robolectric.buildActivity(QuestionActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup();
        ViewGroup pager = q.get().findViewById(R.id.pager);
        waitFor(server, () -> texts(pager).contains("True"));
        ArrayList<View> found = new ArrayList<>();
        pager.findViewsWithText(found, "True", View.FIND_VIEWS_WITH_TEXT);
        View option = found.get(0);
        while (!option.isClickable()) {
            option = (View) option.getParent();
        }
        option.performClick();
        q.get().findViewById(R.id.text_answercard).performClick();
        idle();
        q.get().findViewById(R.id.btn_commit).performClick();
        waitFor(server, () -> shadowOf(q.get()).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<ReportActivity> r = Robolectric.buildActivity(ReportActivity.class, shadowOf(q.get()).getNextStartedActivity()).setup();
        waitFor(server, () -> r.get().findViewById(R.id.btn_solution_all) != null);
        r.get().findViewById(R.id.btn_solution_all).performClick();
        r.pause().stop();
        java.util.function.LongSupplier checks = () -> server.received().stream().filter(m -> String.valueOf(m.get("path")).endsWith("/collects")).count();
        long before = checks.getAsLong();
        org.robolectric.android.controller.ActivityController<SolutionActivity> s = Robolectric.buildActivity(SolutionActivity.class, shadowOf(r.get()).getNextStartedActivity()).setup();
        waitFor(server, () -> texts((ViewGroup) s.get().getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Correct answer")));
        waitFor(server, () -> checks.getAsLong() > before); // the page's check of its favourites, whose answer is stored on a network thread
        Thread.sleep(300);
        idle();
        s.get().findViewById(R.id.text_collect).performClick();
        waitFor(server, () -> com.vallenix.android.servant.logic.QuestionLogic.getInstance().tryToGetCollect(c.get().getCurrentCourseId(), 3103));
        s.pause().stop().destroy(); // back to the report
        r.restart().start().resume();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the counts count up
        assertEquals("1 1", ((TextView) r.get().findViewById(R.id.text_correct_count)).getText() + " " + ((TextView) r.get().findViewById(R.id.text_total_count)).getText());
        r.destroy(); // their broadcasts would reach the next test's screens
        q.destroy();
        c.destroy();
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
    }

    @Test
    public void practiceScratch_scrollDownThenUp_movesTheSheet() {
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        ListView tree = c.get().findViewById(R.id.tree_view);
        waitFor(server, () -> rows(tree).contains("Reading comprehension"));
        tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.btn_practice).performClick();
        org.robolectric.android.controller.ActivityController<QuestionActivity> q = Robolectric.buildActivity(QuestionActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup();
        QuestionActivity question = q.get();
        waitFor(server, () -> texts(question.findViewById(R.id.pager)).contains("Not given"));
        ((androidx.viewpager.widget.ViewPager) question.findViewById(R.id.pager)).setCurrentItem(0); // the question's page
        question.findViewById(R.id.text_scratch).performClick();
        idle();
        question.onBackPressed(); // the tip over the pad
        idle();
        View sheet = question.findViewById(R.id.scroll_scratch);
        int half = question.findViewById(R.id.container_scratch).getMeasuredHeight() / 2;
        question.findViewById(R.id.text_scroll_down).performClick(); // 下翻
        assertTrue(half > 0);
        assertEquals(half, sheet.getScrollY());
        question.findViewById(R.id.text_scroll_up).performClick(); // 上翻
        assertEquals(0, sheet.getScrollY());
        q.destroy();
        c.destroy();
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
    }

    /** A note saved on the servant solution page of a practice handed in: the home's 更多, opened before, counts it after. */
    @Test
    public void noteSavedOnSolution_thenMoreCountsIt() {
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        GZHomeActivity home = c.get();
        ListView tree = home.findViewById(R.id.tree_view);
        waitFor(server, () -> rows(tree).contains("Reading comprehension"));
        // Reading comprehension's practice (question 3103) handed in, its report's 全部解析
        tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.btn_practice).performClick();
        org.robolectric.android.controller.ActivityController<QuestionActivity> q = Robolectric.buildActivity(QuestionActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        QuestionActivity question = q.get();
        waitFor(server, () -> texts(question.findViewById(R.id.pager)).contains("Not given"));
        question.findViewById(R.id.text_answercard).performClick();
        idle();
        question.findViewById(R.id.btn_commit).performClick();
        idle();
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) { // unanswered: the confirm
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        waitFor(server, () -> shadowOf(question).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<ReportActivity> r = Robolectric.buildActivity(ReportActivity.class, shadowOf(question).getNextStartedActivity()).setup();
        ReportActivity report = r.get();
        waitFor(server, () -> report.findViewById(R.id.btn_solution_all) != null);
        report.findViewById(R.id.btn_solution_all).performClick();
        org.robolectric.android.controller.ActivityController<SolutionActivity> s = Robolectric.buildActivity(SolutionActivity.class, shadowOf(report).getNextStartedActivity()).setup();
        SolutionActivity solution = s.get();
        waitFor(server, () -> texts((ViewGroup) solution.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Correct answer")));
        assertEquals("0", menu(home).get(3));
        // the solution's note control: the note typed and saved (POST .../notes)
        solution.findViewById(R.id.text_edit_note).performClick();
        com.vallenix.android.servant.activity.question.NoteEditActivity edit = Robolectric.buildActivity(
                com.vallenix.android.servant.activity.question.NoteEditActivity.class, shadowOf(solution).getNextStartedActivity()).setup().get();
        // typed once the editor's note has loaded: its answer would otherwise set back the note version that the save moved
        waitFor(server, () -> edit.getSupportFragmentManager().findFragmentByTag("LoadNoteDialog") == null);
        ((android.widget.EditText) edit.findViewById(R.id.edit_text)).setText("Read the whole passage first.");
        ((com.vallenix.android.common.ui.bar.TitleBar) edit.findViewById(R.id.title_bar)).getRightTextView().performClick();
        waitFor(server, edit::isFinishing);
        // the saved note can be counted after the editor closes
        waitFor(server, () -> "1".equals(menu(home).get(3)));
        s.destroy(); // their broadcasts would reach the next test's screens
        r.destroy();
        q.destroy();
        c.destroy();
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
    }

    /** At night the report's bar is dark under its light words; its solutions' right option stays green after Day mode makes the page again. */
    @Test
    public void reportAndSolutionAtNight_barReads_thenDayModeKeepsRightOption() {
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear(); // an earlier test's, under this exercise number
        com.vallenix.android.common.theme.ThemePlugin.getInstance().setTheme(com.vallenix.android.common.theme.ThemePlugin.THEME.NIGHT);
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        ListView tree = c.get().findViewById(R.id.tree_view);
        waitFor(server, () -> rows(tree).contains("Reading comprehension"));
        tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.btn_practice).performClick();
        org.robolectric.android.controller.ActivityController<QuestionActivity> q = Robolectric.buildActivity(QuestionActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup();
        ViewGroup pager = q.get().findViewById(R.id.pager);
        waitFor(server, () -> texts(pager).contains("Not given"));
        ((androidx.viewpager.widget.ViewPager) pager).setCurrentItem(0); // an earlier test's answer to this exercise number may have opened it on the card's page
        idle();
        ArrayList<View> found = new ArrayList<>();
        pager.findViewsWithText(found, "Not given", View.FIND_VIEWS_WITH_TEXT);
        View option = found.get(0);
        while (!option.isClickable()) {
            option = (View) option.getParent();
        }
        option.performClick();
        q.get().findViewById(R.id.text_answercard).performClick();
        idle();
        q.get().findViewById(R.id.btn_commit).performClick();
        idle();
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) { // its confirm, if an earlier test's state counts a question undone
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        waitFor(server, () -> shadowOf(q.get()).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<ReportActivity> r = Robolectric.buildActivity(ReportActivity.class, shadowOf(q.get()).getNextStartedActivity()).setup();
        ReportActivity report = r.get();
        waitFor(server, () -> report.findViewById(R.id.btn_solution_all) != null);
        View bar = report.findViewById(R.id.report_bar);
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((TextView) bar.findViewById(R.id.bar_item_share)).getCurrentTextColor(),
                ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor()) > 3); // the bar's light words on its background
        report.findViewById(R.id.btn_solution_all).performClick();
        org.robolectric.android.controller.ActivityController<SolutionActivity> s = Robolectric.buildActivity(SolutionActivity.class, shadowOf(report).getNextStartedActivity()).setup();
        for (int i = 0; i < 2; i++) { // opened at night, then made again by Day mode
            waitFor(server, () -> texts((ViewGroup) s.get().findViewById(R.id.pager)).stream().anyMatch(t -> t.startsWith("Correct answer:")));
            found.clear(); // the right answer, A "True", shown as the solution's right option (green)
            s.get().findViewById(R.id.pager).findViewsWithText(found, "True", View.FIND_VIEWS_WITH_TEXT);
            View right = found.get(0);
            while (right.findViewById(R.id.option_button) == null) {
                right = (View) right.getParent();
            }
            assertTrue(i == 0 ? "right option, night" : "right option after Day mode", ((android.widget.Checkable) right.findViewById(R.id.option_button)).isChecked());
            if (i == 0) {
                s.get().findViewById(R.id.text_more).performClick();
                idle();
                ShadowDialog.getLatestDialog().findViewById(R.id.checked_theme).performClick();
                idle();
            }
        }
        com.vallenix.android.common.theme.ThemePlugin.getInstance().setTheme(com.vallenix.android.common.theme.ThemePlugin.THEME.DAY);
        s.destroy(); // their broadcasts would reach the next test's screens
        r.destroy();
        q.destroy();
        c.destroy();
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
    }

    /**
     * Reading comprehension's question 3103 has a material: shown above the question, its dragger between, the first option
     * within the window; the dragger drawn up brings the last option in too, and a tap on it answers the question.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi") // a 1080x1920 phone
    public void materialQuestion_optionsOnScreen_thenTapAnswers() {
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        ListView tree = c.get().findViewById(R.id.tree_view);
        waitFor(server, () -> rows(tree).contains("Reading comprehension"));
        tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.btn_practice).performClick();
        org.robolectric.android.controller.ActivityController<QuestionActivity> q = Robolectric.buildActivity(QuestionActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup();
        androidx.viewpager.widget.ViewPager pager = q.get().findViewById(R.id.pager);
        waitFor(server, () -> texts(pager).contains("Not given"));
        pager.setCurrentItem(0);
        idle();
        View material = pager.findViewById(R.id.scroll_material), dragger = pager.findViewById(R.id.dragger_material);
        View window = q.get().getWindow().getDecorView();
        java.util.function.Function<String, int[]> box = word -> { // an option's top and bottom on the screen
            ArrayList<View> found = new ArrayList<>();
            pager.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
            int[] at = new int[2];
            found.get(0).getLocationOnScreen(at);
            return new int[]{at[1], at[1] + found.get(0).getHeight()};
        };
        int[] m = new int[2], d = new int[2];
        material.getLocationOnScreen(m);
        dragger.getLocationOnScreen(d);
        assertTrue("material " + material.getWidth() + "x" + material.getHeight() + " at " + m[1] + ", dragger at " + d[1] + ", first option "
                        + Arrays.toString(box.apply("True")) + " of " + window.getHeight(),
                material.getWidth() > 0 && m[1] < d[1] && d[1] < box.apply("True")[0] && box.apply("True")[1] <= window.getHeight());
        long t = android.os.SystemClock.uptimeMillis(); // the dragger drawn up
        float x = d[0] + dragger.getWidth() / 2f, y = d[1] + dragger.getHeight() / 2f;
        for (float[] e : new float[][]{{android.view.MotionEvent.ACTION_DOWN, y}, {android.view.MotionEvent.ACTION_MOVE, y - 20},
                {android.view.MotionEvent.ACTION_MOVE, y - 40}, {android.view.MotionEvent.ACTION_MOVE, 0}, {android.view.MotionEvent.ACTION_UP, 0}}) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, (int) e[0], x, e[1], 0));
        }
        idle();
        assertTrue("last option " + Arrays.toString(box.apply("Partly true")) + " of " + window.getHeight(), box.apply("Partly true")[1] <= window.getHeight());
        ArrayList<View> found = new ArrayList<>();
        pager.findViewsWithText(found, "Partly true", View.FIND_VIEWS_WITH_TEXT);
        View option = found.get(0);
        while (!option.isClickable()) {
            option = (View) option.getParent();
        }
        option.performClick();
        idle();
        q.get().findViewById(R.id.text_answercard).performClick();
        idle();
        View card = q.get().getSupportFragmentManager().findFragmentByTag("QuestionAnswerCardFragment").getView();
        found.clear();
        card.findViewsWithText(found, "1", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(q.get().getColor(R.color.text_answer_answered), ((TextView) found.get(0)).getCurrentTextColor());
        q.destroy(); // their broadcasts would reach the next test's screens
        c.destroy();
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
    }

    /** A practice of two questions handed in, its solutions on question 2: 更多 → Day mode makes the page again on question 2. */
    @Test
    public void solutionOnQuestion2_dayMode_staysOnQuestion2() {
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        ListView tree = c.get().findViewById(R.id.tree_view);
        waitFor(server, () -> rows(tree).contains("Reading comprehension"));
        pickCategory(c.get(), 1); // Number series: two questions
        waitFor(server, () -> rows(tree).contains("Number series"));
        tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.btn_practice).performClick();
        org.robolectric.android.controller.ActivityController<QuestionActivity> q = Robolectric.buildActivity(QuestionActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup();
        waitFor(server, () -> texts(q.get().findViewById(R.id.pager)).contains("42"));
        q.get().findViewById(R.id.text_answercard).performClick();
        idle();
        q.get().findViewById(R.id.btn_commit).performClick();
        idle();
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) { // unanswered: the confirm
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        waitFor(server, () -> shadowOf(q.get()).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<ReportActivity> r = Robolectric.buildActivity(ReportActivity.class, shadowOf(q.get()).getNextStartedActivity()).setup();
        waitFor(server, () -> r.get().findViewById(R.id.btn_solution_all) != null);
        r.get().findViewById(R.id.btn_solution_all).performClick();
        org.robolectric.android.controller.ActivityController<SolutionActivity> s = Robolectric.buildActivity(SolutionActivity.class, shadowOf(r.get()).getNextStartedActivity()).setup();
        waitFor(server, () -> texts((ViewGroup) s.get().findViewById(R.id.pager)).stream().anyMatch(t -> t.startsWith("Correct answer:")));
        ((androidx.viewpager.widget.ViewPager) s.get().findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        s.get().findViewById(R.id.text_more).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.checked_theme).performClick(); // the page made again
        waitFor(server, () -> texts((ViewGroup) s.get().findViewById(R.id.pager)).stream().anyMatch(t -> t.startsWith("Correct answer:")));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) s.get().findViewById(R.id.pager)).getCurrentItem());
        com.vallenix.android.common.theme.ThemePlugin.getInstance().setTheme(com.vallenix.android.common.theme.ThemePlugin.THEME.DAY);
        s.destroy(); // their broadcasts would reach the next test's screens
        r.destroy();
        q.destroy();
        c.destroy();
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
    }

    /** A reading question whose material has a translation and core words: its solution shows 核心词汇 (a word's dialog) and 参考译文 cut to 2 lines; 展开 shows it all. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured in lines as a phone does
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void solutionOfTranslatedQuestion_translationCut_thenExpandShowsAll() {
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        ListView tree = c.get().findViewById(R.id.tree_view);
        waitFor(server, () -> rows(tree).contains("Reading comprehension"));
        tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.btn_practice).performClick(); // question 3103
        org.robolectric.android.controller.ActivityController<QuestionActivity> q = Robolectric.buildActivity(QuestionActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup();
        waitFor(server, () -> texts(q.get().findViewById(R.id.pager)).contains("Not given"));
        q.get().findViewById(R.id.text_answercard).performClick();
        idle();
        q.get().findViewById(R.id.btn_commit).performClick();
        idle();
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) { // unanswered: the confirm
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        waitFor(server, () -> shadowOf(q.get()).peekNextStartedActivity() != null);
        org.robolectric.android.controller.ActivityController<ReportActivity> r = Robolectric.buildActivity(ReportActivity.class, shadowOf(q.get()).getNextStartedActivity()).setup();
        waitFor(server, () -> r.get().findViewById(R.id.btn_solution_all) != null);
        r.get().findViewById(R.id.btn_solution_all).performClick();
        org.robolectric.android.controller.ActivityController<SolutionActivity> s = Robolectric.buildActivity(SolutionActivity.class, shadowOf(r.get()).getNextStartedActivity()).setup();
        ViewGroup pager = s.get().findViewById(R.id.pager);
        waitFor(server, () -> texts(pager).containsAll(Arrays.asList("核心词汇", "参考译文", "rule of data")));
        ArrayList<View> found = new ArrayList<>();
        pager.findViewsWithText(found, "rule of data", View.FIND_VIEWS_WITH_TEXT); // a core word: its dialog gives its meaning
        found.removeIf(v -> !"rule of data".equals(((TextView) v).getText().toString())); // not the material's or the question's text
        found.get(0).performClick();
        idle();
        assertEquals("数据规则", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_desc)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        found.clear();
        pager.findViewsWithText(found, "数字经济随着数据", View.FIND_VIEWS_WITH_TEXT); // 参考译文's text
        TextView text = (TextView) found.get(0);
        assertTrue("cut: " + text.getLineCount(), text.getLineCount() == 2 && text.getLayout().getEllipsisCount(1) > 0);
        found.clear();
        pager.findViewsWithText(found, "展开", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.size() == 1 && found.get(0).getTop() >= ((View) text.getParent()).getBottom()); // under the text
        found.get(0).performClick();
        idle();
        assertTrue("all: " + text.getLineCount(), text.getLineCount() > 2 && text.getLayout().getEllipsisCount(text.getLineCount() - 1) == 0
                && found.get(0).getVisibility() == View.GONE);
        s.destroy(); // their broadcasts would reach the next test's screens
        r.destroy();
        q.destroy();
        c.destroy();
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
    }

    @Test
    public void courseSwitchedInSidePanel_userStays_thenEssayHandInEndsOnItsReport() {
        org.robolectric.android.controller.ActivityController<GZHomeActivity> c = openHome();
        GZHomeActivity home = c.get();
        waitFor(server, () -> home.getCurrentCourseConfig() != null);
        int userId = unnamed.UserSession.getInstance().getUserId();
        home.findViewById(R.id.title_bar_left).performClick(); // the side panel: its second course, the essay one
        idle();
        ListView courses = home.findViewById(R.id.list_view);
        assertEquals("shenlun", CourseLogic.getInstance().id2prefix(((com.vallenix.android.servant.data.course.CourseConfig)
                courses.getAdapter().getItem(1)).getId()));
        shadowOf(courses).performItemClick(1);
        waitFor(server, () -> server.received().stream().anyMatch(r -> String.valueOf(r.get("path")).matches("/android/shenlun/users/\\d+/categories/21/report")));
        assertTrue(String.valueOf(server.received()), server.received().stream().anyMatch(r -> ("/android/shenlun/users/" + userId + "/categories/21/report").equals(r.get("path"))));
        // the practice tab's essay papers: the first one handed in unwritten (its 确定) ends on its report
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        assertTrue(unnamed.Router.getInstance().openUrl(app, "/shenlun/paper/group"));
        android.app.Activity group = Robolectric.buildActivity(com.vallenix.android.uni.activity.papers.PapersGroupActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        androidx.recyclerview.widget.RecyclerView papers = group.findViewById(R.id.list_view);
        waitFor(server, () -> papers.getAdapter() != null && papers.getAdapter().getItemCount() > 0);
        papers.measure(0, 0);
        papers.layout(0, 0, 1080, 1920);
        papers.findViewHolderForAdapterPosition(0).itemView.performClick();
        com.vallenix.android.essay.feature.exercise.activity.EssayExerciseActivity exercise = Robolectric.buildActivity(
                com.vallenix.android.essay.feature.exercise.activity.EssayExerciseActivity.class, shadowOf(group).getNextStartedActivity()).setup().get();
        waitFor(server, () -> exercise.findViewById(R.id.question_bar_submit).isShown());
        exercise.findViewById(R.id.question_bar_submit).performClick();
        idle();
        Intent next = shadowOf(exercise).peekNextStartedActivity();
        assertTrue("交卷 opened " + (next == null ? null : next.getComponent()), next == null);
        ArrayList<View> ok = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.stream().filter(v -> "确定".equals(((TextView) v).getText().toString())).findFirst().get().performClick(); // not the title's 确定交卷吗
        waitFor(server, exercise::isFinishing);
        assertEquals(com.vallenix.android.essay.feature.exercise.report.EssayExerciseReportActivity.class.getName(),
                shadowOf(exercise).getNextStartedActivity().getComponent().getClassName());
        c.destroy();
    }
}
