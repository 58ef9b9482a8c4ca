package com.vallenix.android.servant.activity.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.question.QuestionActivity;
import com.vallenix.android.servant.activity.question.ReportActivity;
import com.vallenix.android.servant.activity.question.SolutionActivity;
import com.vallenix.android.uni.datasource.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.FavoriteQuizManager;

import static com.vallenix.android.module.home.HomeTabsTestSupport.idle;
import static com.vallenix.android.module.home.HomeTabsTestSupport.logIn;
import static com.vallenix.android.module.home.HomeTabsTestSupport.texts;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;

/**
 * Views of the servant question and solution pages (reached from the servant home's practice): a note's picture opens the
 * picture viewer, the material reads at night, the core-word dialog has its own panel.
 */
@RunWith(RobolectricTestRunner.class)
public class ServantViewsTest {
    private ApiServer server;
    private final ArrayList<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        com.vallenix.android.servant.constant.CourseSetUrl.resetPrefix(); // the root url is this test's server
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
    }

    @After
    public void stopServer() {
        com.vallenix.android.common.theme.ThemePlugin.getInstance().setTheme(com.vallenix.android.common.theme.ThemePlugin.THEME.DAY);
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).destroy(); // their broadcasts would reach the next test's screens
        }
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
        // each test's server numbers its exercises from 700 again: the app's stored question types, exercises and reports of this one's go
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseQuestionTypeTable().clear();
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseTable().clear();
        com.vallenix.android.servant.datasource.DbStore.getInstance().getExerciseReportTable().clear();
    }

    /**
     * Question 102's note (Number series) holds two pictures: on the solution page they show one under the other; a tap on the
     * first opens the viewer full size at it; a finger's tap there (down and up) closes it, nothing left uncaught on another thread.
     */
    @Test
    public void notePicture_opensTheViewer_thenTapCloses() {
        java.util.List<Throwable> uncaught = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            SolutionActivity solution = solutions(1, "42");
            ArrayList<View> found = new ArrayList<>();
            waitFor(server, () -> {
                found.clear();
                solution.findViewById(R.id.pager).findViewsWithText(found, "Set up the equation first.", View.FIND_VIEWS_WITH_TEXT);
                return !found.isEmpty();
            });
            View note = found.get(0);
            while (note.findViewById(R.id.container_image) == null) {
                note = (View) note.getParent();
            }
            ViewGroup pictures = note.findViewById(R.id.container_image);
            assertEquals(2, pictures.getChildCount());
            View first = pictures.getChildAt(0), second = pictures.getChildAt(1);
            assertTrue("the second picture at " + second.getTop() + ", the first " + first.getTop() + "-" + first.getBottom(),
                    first.getHeight() > 0 && second.getTop() >= first.getBottom());
            ((com.vallenix.android.servant.ui.image.UploadImageView) first).getImageView().performClick();
            ActivityController<com.vallenix.android.servant.activity.addon.ImageGalleryActivity> viewer = open(Robolectric.buildActivity(
                    com.vallenix.android.servant.activity.addon.ImageGalleryActivity.class, shadowOf(solution).getNextStartedActivity()));
            assertEquals(0, ((androidx.viewpager.widget.ViewPager) viewer.get().findViewById(R.id.view_pager)).getCurrentItem());
            android.widget.ImageView image = viewer.get().findViewById(R.id.view_touch_image);
            waitFor(server, () -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
            assertTrue(server.received().stream().anyMatch(r -> String.valueOf(r.get("path")).startsWith("/android/xingce/notes/images/")
                    && String.valueOf(r.get("query")).contains("width=1024")));
            int[] at = new int[2];
            image.getLocationInWindow(at);
            float x = at[0] + image.getWidth() / 2f, y = at[1] + image.getHeight() / 2f;
            long now = android.os.SystemClock.uptimeMillis();
            viewer.get().getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            viewer.get().getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
            idle();
            assertTrue(viewer.get().isFinishing());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertTrue("uncaught: " + uncaught, uncaught.isEmpty());
    }

    /** Reading comprehension's question 3103 and its material: after 更多 → Day mode (night) the material's words read on its panel. */
    @Test
    public void materialAtNight_wordsReadOnItsPanel() {
        ActivityController<QuestionActivity> question = practice(0, "Not given");
        question.get().findViewById(R.id.text_more).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.checked_theme).performClick(); // the page made again at night
        idle();
        ArrayList<View> found = new ArrayList<>();
        waitFor(server, () -> {
            found.clear();
            question.get().findViewById(R.id.pager).findViewsWithText(found, "The digital economy", View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(v -> !(v instanceof TextView) || !v.isShown() || panel(v) == null); // the material's, not the question's own words
            return !found.isEmpty();
        });
        for (View text : found) {
            View panel = panel(text);
            int words = ((TextView) text).getCurrentTextColor(), back = ((android.graphics.drawable.ColorDrawable) panel.getBackground()).getColor();
            assertTrue(String.format("words #%06X on panel #%06X", words & 0xFFFFFF, back & 0xFFFFFF),
                    androidx.core.graphics.ColorUtils.calculateContrast(words, back | 0xFF000000) > 3);
        }
    }

    /** On 3103's solution a word under 核心词汇 opens its dialog: the dialog's panel holds the word, its whole meaning and Close; Close closes it. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured in lines as a phone does
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void coreWordDialog_panelBehindItsWords_thenCloseCloses() {
        ViewGroup pager = solutions(0, "Not given").findViewById(R.id.pager);
        waitFor(server, () -> texts(pager).containsAll(java.util.Arrays.asList("核心词汇", "rule of data")));
        ArrayList<View> found = new ArrayList<>();
        pager.findViewsWithText(found, "rule of data", View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !"rule of data".equals(((TextView) v).getText().toString())); // the word under 核心词汇, not the material's
        found.get(0).performClick();
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View panel = dialog.findViewById(R.id.container_bg);
        android.graphics.Rect box = new android.graphics.Rect(), in = new android.graphics.Rect();
        panel.getGlobalVisibleRect(box);
        for (int id : new int[]{R.id.text_name, R.id.text_desc, R.id.btn_close}) {
            dialog.findViewById(id).getGlobalVisibleRect(in);
            assertTrue("panel " + box + " holds " + dialog.getContext().getResources().getResourceEntryName(id) + " " + in,
                    in.width() > 0 && box.contains(in) && panel.getBackground() != null);
        }
        TextView meaning = dialog.findViewById(R.id.text_desc);
        assertTrue("数据规则".contentEquals(meaning.getText()) && "rule of data".contentEquals(((TextView) dialog.findViewById(R.id.text_name)).getText())
                && meaning.getLayout().getEllipsisCount(meaning.getLineCount() - 1) == 0 && meaning.getLayout().getHeight() <= meaning.getHeight());
        dialog.findViewById(R.id.btn_close).performClick();
        idle();
        assertTrue(!dialog.isShowing());
    }

    /** The material panel that holds the view, or null. */
    private static View panel(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v instanceof com.vallenix.android.servant.ui.question.MaterialWrapper) {
                return (View) v;
            }
        }
        return null;
    }

    /** The servant home's category at index, its first keypoint practised and handed in unanswered (its first page showing word); the solutions of all. */
    private SolutionActivity solutions(int category, String word) {
        QuestionActivity question = practice(category, word).get();
        question.findViewById(R.id.text_answercard).performClick();
        idle();
        question.findViewById(R.id.btn_commit).performClick();
        idle();
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) { // unanswered: the confirm
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        waitFor(server, () -> shadowOf(question).peekNextStartedActivity() != null);
        ReportActivity report = open(Robolectric.buildActivity(ReportActivity.class, shadowOf(question).getNextStartedActivity())).get();
        waitFor(server, () -> report.findViewById(R.id.btn_solution_all) != null);
        report.findViewById(R.id.btn_solution_all).performClick();
        SolutionActivity solution = open(Robolectric.buildActivity(SolutionActivity.class, shadowOf(report).getNextStartedActivity())).get();
        waitFor(server, () -> texts((ViewGroup) solution.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Correct answer")));
        return solution;
    }

    /** The servant home's category at index, its first keypoint's practice (its first page showing word). */
    private ActivityController<QuestionActivity> practice(int category, String word) {
        logIn(server);
        FavoriteQuizManager.getInstance().saveFavoriteQuizzes(Collections.singletonList(new Gson().fromJson(
                "{\"courseSet\":{\"id\":1,\"prefix\":\"gwy\",\"name\":\"Civil service exams\",\"multiQuiz\":true},"
                        + "\"quiz\":{\"id\":51,\"name\":\"National civil service exam\"}}", FavoriteQuiz.class)));
        DataSource.getInstance().getMemStore().setLoginUser(null); // the user an earlier test left in memory: read the signed-in one
        GZHomeActivity home = open(Robolectric.buildActivity(GZHomeActivity.class)).get();
        ListView tree = home.findViewById(R.id.tree_view);
        waitFor(server, () -> tree.getAdapter() != null && tree.getAdapter().getCount() > tree.getHeaderViewsCount());
        if (category > 0) {
            String first = ((TextView) tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.text_title)).getText().toString();
            home.findViewById(R.id.title_bar_title).performClick();
            idle();
            shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(category);
            waitFor(server, () -> !first.equals(((TextView) tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.text_title)).getText().toString()));
        }
        tree.getAdapter().getView(tree.getHeaderViewsCount(), null, tree).findViewById(R.id.btn_practice).performClick();
        ActivityController<QuestionActivity> question = open(Robolectric.buildActivity(QuestionActivity.class, shadowOf(home).getNextStartedActivity()));
        waitFor(server, () -> texts(question.get().findViewById(R.id.pager)).contains(word));
        return question;
    }

    private <T extends android.app.Activity> ActivityController<T> open(ActivityController<T> c) {
        opened.add(c);
        c.setup();
        return c;
    }

    /** At night (the choice 更多's Day mode keeps) the core-word dialog of 3103's solution: the word and its meaning read on its panel. */
    @Test
    public void coreWordDialogAtNight_wordsReadOnItsPanel() {
        com.vallenix.android.common.theme.ThemePlugin.getInstance().setTheme(com.vallenix.android.common.theme.ThemePlugin.THEME.NIGHT);
        ViewGroup pager = solutions(0, "Not given").findViewById(R.id.pager);
        waitFor(server, () -> texts(pager).contains("rule of data"));
        ArrayList<View> found = new ArrayList<>();
        pager.findViewsWithText(found, "rule of data", View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !"rule of data".equals(((TextView) v).getText().toString())); // the word under 核心词汇
        found.get(0).performClick();
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        int back = ((android.graphics.drawable.GradientDrawable) dialog.findViewById(R.id.container_bg).getBackground()).getColor().getDefaultColor();
        for (int id : new int[]{R.id.text_name, R.id.text_desc}) {
            int words = ((TextView) dialog.findViewById(id)).getCurrentTextColor();
            assertTrue(String.format("words #%06X on panel #%06X", words & 0xFFFFFF, back & 0xFFFFFF),
                    androidx.core.graphics.ColorUtils.calculateContrast(words, back | 0xFF000000) > 3);
        }
    }

    /**
     * 更多 → 练习历史 → a handed-in paper (501): its report's bar on top, its buttons at the bottom, all on the screen; 全部解析 opens the
     * solutions, 分享 its dialog, Back closes the report.
     */
    @Test
    public void paperReport_barAndButtonsOnScreen_thenTapped() {
        logIn(server);
        FavoriteQuizManager.getInstance().saveFavoriteQuizzes(Collections.singletonList(new Gson().fromJson(
                "{\"courseSet\":{\"id\":1,\"prefix\":\"gwy\",\"name\":\"Civil service exams\",\"multiQuiz\":true},"
                        + "\"quiz\":{\"id\":51,\"name\":\"National civil service exam\"}}", FavoriteQuiz.class)));
        DataSource.getInstance().getMemStore().setLoginUser(null);
        ActivityController<ReportActivity> report = paperReport();
        waitFor(server, () -> report.get().findViewById(R.id.btn_solution_all) != null);
        View bar = report.get().findViewById(R.id.report_bar), capacity = report.get().findViewById(R.id.capacity_tree);
        waitFor(server, () -> capacity.getHeight() > 0);
        View score = report.get().findViewById(R.id.text_score), total = report.get().findViewById(R.id.text_total_score);
        int[] s = new int[2], t = new int[2];
        score.getLocationOnScreen(s);
        total.getLocationOnScreen(t);
        assertTrue("score at " + s[0] + "," + s[1] + ", " + score.getHeight() + " high; total at " + t[0] + "," + t[1], // 得分 4 分 / 满分 10 分 on one row
                t[0] > s[0] && t[1] < s[1] + score.getHeight() && s[1] < t[1] + total.getHeight());
        for (String label : new String[]{"得分", "答题情况", "正确率", "平均分", "击败考生", "成绩趋势"}) {
            ArrayList<View> found = new ArrayList<>();
            capacity.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            assertTrue(label + " shown", !found.isEmpty() && found.get(0).isShown());
        }
        android.graphics.Rect in = new android.graphics.Rect();
        for (int id : new int[]{R.id.checked_left, R.id.bar_item_share, R.id.btn_solution_all}) { // Back, 分享, 全部解析
            View control = report.get().findViewById(id);
            boolean seen = control.getGlobalVisibleRect(in);
            assertTrue(control.getResources().getResourceEntryName(id) + " seen " + seen + " " + in + ", " + control.getHeight() + " high, on a window "
                    + report.get().getWindow().getDecorView().getHeight() + " high", seen && in.height() == control.getHeight() && control.getHeight() > 0);
        }
        assertTrue("bar " + bar.getTop() + ", list " + capacity.getTop(), bar.getTop() < capacity.getTop());
        report.get().findViewById(R.id.btn_solution_all).performClick();
        assertEquals(SolutionActivity.class.getName(), shadowOf(report.get()).getNextStartedActivity().getComponent().getClassName());
        report.get().findViewById(R.id.bar_item_share).performClick();
        idle();
        assertTrue(report.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.vallenix.android.uni.fragment.dialog.ShareDialogFragment));
        report.get().findViewById(R.id.checked_left).performClick();
        assertTrue(report.get().isFinishing());
    }

    /** At night (a question page's 更多 → Day mode) 501's report: the sentence under 答题情况 and 成绩趋势 read on the panels behind them. */
    @Test
    public void paperReportAtNight_headerReadsOnItsPanels() {
        ActivityController<QuestionActivity> question = practice(0, "Not given");
        question.get().findViewById(R.id.text_more).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.checked_theme).performClick(); // night, the choice kept
        idle();
        View header = paperReport().get().findViewById(R.id.capacity_tree);
        ArrayList<View> texts = new ArrayList<>();
        header.findViewsWithText(texts, "成绩趋势", View.FIND_VIEWS_WITH_TEXT);
        texts.add(header.findViewById(R.id.text_exam_status_desc));
        for (View text : texts) {
            View back = text;
            while (!(back.getBackground() instanceof android.graphics.drawable.ColorDrawable)) {
                back = (View) back.getParent();
            }
            int words = ((TextView) text).getCurrentTextColor(), panel = ((android.graphics.drawable.ColorDrawable) back.getBackground()).getColor();
            assertTrue(String.format("%s: words #%06X on panel #%06X", ((TextView) text).getText(), words & 0xFFFFFF, panel & 0xFFFFFF),
                    androidx.core.graphics.ColorUtils.calculateContrast(words, panel | 0xFF000000) >= 3);
        }
    }

    /**
     * Law's history (course gongji, 504), where Li Wei has no exercise, shows its empty tip; a Constitution practice then handed
     * in, the update the question page sends reloads the history, which lists it and drops the tip.
     */
    @Test
    public void exerciseHistoryEmpty_thenAnUpdateListsAPractice_tipGoes() {
        logIn(server);
        FavoriteQuizManager.getInstance().saveFavoriteQuizzes(Collections.singletonList(new Gson().fromJson(
                "{\"courseSet\":{\"id\":1,\"prefix\":\"gwy\",\"name\":\"Civil service exams\",\"multiQuiz\":true},"
                        + "\"quiz\":{\"id\":51,\"name\":\"National civil service exam\"}}", FavoriteQuiz.class)));
        DataSource.getInstance().getMemStore().setLoginUser(null);
        open(Robolectric.buildActivity(GZHomeActivity.class)); // it loads the courses, gongji's too
        waitFor(server, () -> "gongji".equals(com.vallenix.android.uni.logic.CourseLogic.getInstance().id2prefix(504)));
        android.app.Activity history = open(Robolectric.buildActivity(com.vallenix.android.servant.activity.list.HistoryDetailActivity.class,
                new android.content.Intent().putExtra("course_id", 504).putExtra("category_id", 41).putExtra("type", "History"))).get();
        ViewGroup page = (ViewGroup) history.getWindow().getDecorView();
        waitFor(server, () -> texts(page).contains("No practice history yet"));
        com.vallenix.android.uni.util.ActivityUtils.toQuestion(history, 504,
                com.vallenix.android.servant.api.question.CreateExerciseApi.CreateExerciseApiKeypoint.newForm(411, 5));
        ActivityController<QuestionActivity> question = open(Robolectric.buildActivity(QuestionActivity.class, shadowOf(history).getNextStartedActivity()));
        waitFor(server, () -> texts(question.get().findViewById(R.id.pager)).contains("The National People's Congress"));
        question.get().findViewById(R.id.text_answercard).performClick();
        idle();
        question.get().findViewById(R.id.btn_commit).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // unanswered: the confirm
        waitFor(server, () -> shadowOf(question.get()).peekNextStartedActivity() != null); // handed in
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(history)
                .sendBroadcast(new android.content.Intent("update.exercise")); // as the question page sends it
        ListView list = history.findViewById(R.id.list_view);
        waitFor(server, () -> list.getCount() > 0 && list.getItemAtPosition(0) instanceof com.vallenix.android.servant.data.question.Exercise);
        assertTrue(texts(page).toString(), !texts(page).contains("No practice history yet"));
    }

    /** Home → 更多 → 练习历史 → a handed-in paper (501): its report, once its list is laid out. */
    private ActivityController<ReportActivity> paperReport() {
        GZHomeActivity home = open(Robolectric.buildActivity(GZHomeActivity.class)).get();
        ListView tree = home.findViewById(R.id.tree_view);
        waitFor(server, () -> tree.getAdapter() != null && tree.getAdapter().getCount() > tree.getHeaderViewsCount());
        home.findViewById(R.id.title_bar_right).performClick();
        idle();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(0); // 练习历史
        android.app.Activity history = open(Robolectric.buildActivity(com.vallenix.android.servant.activity.list.HistoryDetailActivity.class,
                shadowOf(home).getNextStartedActivity())).get();
        ListView list = history.findViewById(R.id.list_view);
        int[] row = {-1};
        waitFor(server, () -> {
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof com.vallenix.android.servant.data.question.Exercise
                        && ((com.vallenix.android.servant.data.question.Exercise) list.getItemAtPosition(i)).getId() == 501) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        shadowOf(list).performItemClick(row[0]);
        org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // as a phone: the list opens at its header (out of touch mode setSelection skips to the first selectable row)
        ActivityController<ReportActivity> report = open(Robolectric.buildActivity(ReportActivity.class, shadowOf(history).getNextStartedActivity()));
        waitFor(server, () -> report.get().findViewById(R.id.capacity_tree) != null && report.get().findViewById(R.id.capacity_tree).getHeight() > 0);
        return report;
    }

    /**
     * 501's report (as in paperReport_barAndButtonsOnScreen_thenTapped) → 全部解析 → 更多 → Day mode (night) → Back: the report's
     * keypoint rows read on the page behind them, in the page's own theme.
     */
    @Test
    public void paperReportAfterThemeSwitched_rowsInThePagesTheme() {
        logIn(server);
        FavoriteQuizManager.getInstance().saveFavoriteQuizzes(Collections.singletonList(new Gson().fromJson(
                "{\"courseSet\":{\"id\":1,\"prefix\":\"gwy\",\"name\":\"Civil service exams\",\"multiQuiz\":true},"
                        + "\"quiz\":{\"id\":51,\"name\":\"National civil service exam\"}}", FavoriteQuiz.class)));
        DataSource.getInstance().getMemStore().setLoginUser(null);
        ActivityController<ReportActivity> report = paperReport();
        waitFor(server, () -> report.get().findViewById(R.id.btn_solution_all) != null);
        report.get().findViewById(R.id.btn_solution_all).performClick();
        report.pause().stop();
        ActivityController<SolutionActivity> solution = open(Robolectric.buildActivity(SolutionActivity.class, shadowOf(report.get()).getNextStartedActivity()));
        waitFor(server, () -> texts((ViewGroup) solution.get().getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Correct answer")));
        solution.get().findViewById(R.id.text_more).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.checked_theme).performClick(); // night
        idle();
        solution.get().onBackPressed(); // Back to the report
        solution.pause();
        report.restart().resume();
        solution.stop();
        idle();
        waitFor(server, () -> report.get().findViewById(R.id.capacity_tree) != null && ((ListView) report.get().findViewById(R.id.capacity_tree)).getChildCount() > 0);
        ListView capacity = report.get().findViewById(R.id.capacity_tree);
        capacity.scrollListBy(capacity.getHeight()); // scrolled past the header: the rows below drawn
        idle();
        ArrayList<TextView> titles = new ArrayList<>();
        for (int i = 0; i < capacity.getChildCount(); i++) {
            if (capacity.getChildAt(i) instanceof com.vallenix.android.servant.ui.adapter.ExerciseCapacityItemView) {
                titles.add(capacity.getChildAt(i).findViewById(R.id.text_title));
            }
        }
        assertTrue(!titles.isEmpty());
        int page = 0;
        for (TextView title : titles) {
            int words = title.getCurrentTextColor(), back = 0;
            for (View v = title; v != null && back == 0; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                back = v.getBackground() instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor() : 0;
            }
            assertTrue(String.format("%s #%06X on #%06X", title.getText(), words & 0xFFFFFF, back & 0xFFFFFF),
                    androidx.core.graphics.ColorUtils.calculateContrast(words, back | 0xFF000000) >= 3);
            page = back;
        }
        for (TextView title : titles) { // the rows and the page behind them in the theme the report now resolves
            assertEquals(title.getText() + "", androidx.core.content.ContextCompat.getColor(report.get(), R.color.text_keypoint_tree_title), title.getCurrentTextColor());
        }
        assertEquals("the page", androidx.core.content.ContextCompat.getColor(report.get(), R.color.bg_report), page);
    }
}
