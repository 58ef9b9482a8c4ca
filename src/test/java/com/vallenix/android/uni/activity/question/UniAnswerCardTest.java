package com.vallenix.android.uni.activity.question;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.logic.CourseLogic;
import com.vallenix.android.uni.logic.CourseManager;
import com.vallenix.android.uni.util.ActivityUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.FontSettings;

/** The uni answer cards: 答题卡 opens the card every time, back closes it, back with no card leaves the page. */
@RunWith(RobolectricTestRunner.class)
public class UniAnswerCardTest {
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
    public void solutionCard_opensAgainAndBackLeaves() throws Exception {
        Activity host = host("13800000002", "pass4567");
        ActivityUtils.toSolution(host, 501, 504, 0, 0, 0);
        SolutionActivity page = Robolectric.buildActivity(SolutionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(server, () -> page.findViewById(R.id.solution_note_edit) != null);
        openTwiceThenLeave(page, R.id.bar_answer_card, "SolutionAnswerCardFragment");
    }

    @Test
    public void questionCard_opensAgainAndBackLeaves() throws Exception {
        Activity host = host("13800000001", "secret123");
        ActivityUtils.toQuestion(host, 501, 502);
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(server, () -> page.findViewById(R.id.bar_question_answer_card) != null);
        openTwiceThenLeave(page, R.id.bar_question_answer_card, "QuestionAnswerCardFragment");
    }

    /** 答题卡 → card → back (the phone's key) → gone, twice; then the bar's back leaves the page. */
    private static void openTwiceThenLeave(FragmentActivity page, int cardButton, String tag) {
        for (int i = 0; i < 2; i++) {
            page.findViewById(cardButton).performClick();
            waitFor(server, () -> shown(page, tag));
            page.onBackPressed();
            waitFor(server, () -> !shown(page, tag));
        }
        page.findViewById(R.id.title_bar_back_btn).performClick();
        assertTrue(page.isFinishing());
    }

    private static boolean shown(FragmentActivity page, String tag) {
        Fragment card = page.getSupportFragmentManager().findFragmentByTag(tag);
        return card != null && card.getView() != null && card.getView().isShown();
    }

    /** The course list loaded as the uni home loads it, none kept yet: one end for each start. */
    @Test
    public void courseLoad_endsAsOftenAsItStarts() throws Exception {
        logIn(server, "13800000001", "secret123");
        int[] starts = new int[1];
        int[] ends = new int[1];
        CourseManager.OnCourseLoadedListener listener = new CourseManager.OnCourseLoadedListener() {
            @Override
            public void onCourseLoadStart() {
                starts[0]++;
            }

            @Override
            public void onCourseLoadSuccess() {
            }

            @Override
            public void onCourseLoadEnd() {
                ends[0]++;
            }
        };
        CourseManager.getInstance().addListener(listener);
        CourseManager.getInstance().loadIfNoCache();
        waitFor(server, () -> ends[0] > 0);
        CourseManager.getInstance().removeListener(listener);
        assertEquals(ends[0], starts[0]);
    }

    private static Activity host(String phone, String password) throws Exception {
        logIn(server, phone, password);
        CourseManager.getInstance().loadIfNoCache();
        waitFor(server, () -> "xingce".equals(CourseLogic.getInstance().id2prefix(501)));
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** 更多 on the solution page: the menu takes most of the screen's width, Day mode on one line, A+ whole and tapped sets the large font. */
    @Test
    public void solutionMore_readsWholeAndSetsFont() throws Exception {
        Activity host = host("13800000002", "pass4567");
        ActivityUtils.toSolution(host, 501, 504, 0, 0, 0);
        SolutionActivity page = Robolectric.buildActivity(SolutionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(server, () -> page.findViewById(R.id.solution_note_edit) != null);
        page.findViewById(R.id.bar_more).performClick();
        waitFor(server, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog menu = ShadowDialog.getLatestDialog();
        View content = menu.findViewById(R.id.wrapper_content);
        TextView day = menu.findViewById(R.id.checked_theme);
        View large = menu.findViewById(R.id.large);
        int[] at = new int[2];
        large.getLocationInWindow(at);
        assertTrue(content.getWidth() + " wide", content.getWidth() > page.getResources().getDisplayMetrics().widthPixels / 2 && day.getLineCount() == 1
                && large.getWidth() > 0 && at[0] + large.getWidth() <= content.getWidth());
        large.performClick();
        assertEquals(3, FontSettings.getInstance().getFontSize());
    }

    /** A practice made from a form: once its questions show, no progress dialog is left over it. */
    @Test
    public void questionFromForm_leavesNoProgressDialog() throws Exception {
        host("13800000001", "secret123");
        // the app starts the page from the screen in front
        Activity front = Robolectric.buildActivity(com.vallenix.android.common.activity.FbActivity.class).setup().get();
        ActivityUtils.toQuestion(front, 501, com.vallenix.android.uni.api.question.CreateExerciseApi.CreateExerciseForm.genTemplateForm());
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, shadowOf(front).getNextStartedActivity()).setup().get();
        waitFor(server, () -> com.vallenix.android.module.home.HomeTabsTestSupport.texts(page.findViewById(R.id.bar_question_view_pager))
                .contains("A. unanimously"));
        assertTrue(page.getSupportFragmentManager().getFragments().toString(), page.getSupportFragmentManager().getFragments()
                .stream().noneMatch(f -> f instanceof com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment));
    }

    /** 更多 on the question page: 收藏本题 turns the row to 取消收藏, and 取消收藏 back to 收藏本题. */
    @Test
    public void questionMore_favouriteRowToggles() throws Exception {
        host("13800000001", "secret123");
        Activity front = Robolectric.buildActivity(com.vallenix.android.common.activity.FbActivity.class).setup().get();
        ActivityUtils.toQuestion(front, 501, com.vallenix.android.uni.api.question.CreateExerciseApi.CreateExerciseForm.genTemplateForm());
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, shadowOf(front).getNextStartedActivity()).setup().get();
        waitFor(server, () -> com.vallenix.android.module.home.HomeTabsTestSupport.texts(page.findViewById(R.id.bar_question_view_pager))
                .contains("A. unanimously"));
        ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.bar_question_view_pager)).setCurrentItem(0);
        page.findViewById(R.id.bar_question_view_more).performClick();
        waitFor(server, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog menu = ShadowDialog.getLatestDialog();
        TextView row = menu.findViewById(R.id.text_collect);
        for (String words : new String[]{"取消收藏", "收藏本题"}) {
            int sent = server.received().size();
            menu.findViewById(R.id.wrapper_collect).performClick();
            waitFor(server, () -> server.received().size() > sent);
            Thread.sleep(500); // a user's pace: the request's answer is back before the next tap
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(words, row.getText().toString());
        }
    }

    /** 更多's Day mode on the solution page: the page comes again on its question in night colours, the row's check switched; a second tap brings day back. */
    @Test
    public void solutionMore_dayModeSwitchesThemeAndBack() throws Exception {
        Activity host = host("13800000002", "pass4567");
        ActivityUtils.toSolution(host, 501, 504, 0, 0, 0);
        org.robolectric.android.controller.ActivityController<SolutionActivity> c = Robolectric.buildActivity(SolutionActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        waitFor(server, () -> c.get().findViewById(R.id.solution_note_edit) != null);
        c.get().viewPager.setCurrentItem(1);
        int question = c.get().getQuestionId(1);
        for (int i = 0; i < 3; i++) { // day, night, day again
            int text = ((TextView) c.get().findViewById(R.id.solution_answer_text)).getCurrentTextColor();
            assertEquals(i == 1 ? "ff15181b ffc5cbd1" : "fff5f5f5 ff333333", Integer.toHexString(
                    ((android.graphics.drawable.ColorDrawable) c.get().viewPager.getBackground()).getColor()) + " " + Integer.toHexString(text));
            c.get().findViewById(R.id.bar_more).performClick();
            waitFor(server, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            android.widget.CheckedTextView row = ShadowDialog.getLatestDialog().findViewById(R.id.checked_theme);
            assertTrue((i != 1) == row.isChecked() && question == c.get().getQuestionId(c.get().getCurrentPosition()));
            if (i < 2) row.performClick();
            idle(); // the page made again
            waitFor(server, () -> c.get().findViewById(R.id.solution_note_edit) != null);
        }
    }

    /** The uni question page at night (更多 → Day mode): light words on a dark pager, the answer card's header light on dark, 更多's Day mode row light on a dark panel. */
    @Test
    public void questionMore_nightReadsOnItsBackgrounds() throws Exception {
        host("13800000001", "secret123");
        Activity front = Robolectric.buildActivity(com.vallenix.android.common.activity.FbActivity.class).setup().get();
        ActivityUtils.toQuestion(front, 501, com.vallenix.android.uni.api.question.CreateExerciseApi.CreateExerciseForm.genTemplateForm());
        org.robolectric.android.controller.ActivityController<QuestionActivity> c = Robolectric.buildActivity(QuestionActivity.class, shadowOf(front).getNextStartedActivity()).setup();
        waitFor(server, () -> com.vallenix.android.module.home.HomeTabsTestSupport.texts(c.get().findViewById(R.id.bar_question_view_pager))
                .contains("A. unanimously"));
        for (int i = 0; i < 2; i++) { // 更多 → Day mode, then 更多 again on the page made at night
            c.get().findViewById(R.id.bar_question_view_more).performClick();
            waitFor(server, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            if (i == 0) ShadowDialog.getLatestDialog().findViewById(R.id.checked_theme).performClick();
            idle();
        }
        Dialog menu = ShadowDialog.getLatestDialog();
        View pager = c.get().findViewById(R.id.bar_question_view_pager);
        java.util.ArrayList<View> option = new java.util.ArrayList<>();
        waitFor(server, () -> { pager.findViewsWithText(option, "A. unanimously", View.FIND_VIEWS_WITH_TEXT); return !option.isEmpty(); });
        c.get().findViewById(R.id.bar_question_answer_card).performClick();
        idle();
        TextView header = c.get().findViewById(R.id.bar_question_container_single_fragment).findViewById(R.id.panel_title);
        assertEquals("ff15181b ffffffff ffc5cbd1 ff1e2226 ff1e2226 ffffffff", color(pager) + " " + Integer.toHexString(((TextView) option.get(0)).getCurrentTextColor())
                + " " + Integer.toHexString(header.getCurrentTextColor()) + " " + color(header)
                + " " + color(menu.findViewById(R.id.wrapper_content)) + " " + Integer.toHexString(((TextView) menu.findViewById(R.id.checked_theme)).getCurrentTextColor()));
    }

    private static String color(View v) {
        return Integer.toHexString(((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor());
    }

    /** A practice answered (A of question 1) and handed in from its answer card (交卷, then the prompt's button): the page ends on the exercise's report with its counts. */
    @Test
    public void questionHandIn_endsOnReportWithCounts() throws Exception {
        ReportActivity report = handIn(0, "A. unanimously");
        waitFor(server, () -> com.vallenix.android.module.home.HomeTabsTestSupport.texts(report.findViewById(R.id.content_view)).toString().contains(" right"));
        String lines = com.vallenix.android.module.home.HomeTabsTestSupport.texts(report.findViewById(R.id.content_view)).toString();
        assertTrue(lines, lines.contains("Of 9, 1 right") && lines.contains("8 blank"));
    }

    /** At night (the choice 更多's Day mode keeps) the report's bar is dark under its light 返回 and 练习报告. */
    @Test
    public void reportAtNight_barWordsRead() throws Exception {
        com.vallenix.android.common.theme.ThemePlugin.getInstance().setTheme(com.vallenix.android.common.theme.ThemePlugin.THEME.NIGHT);
        try {
            ReportActivity report = handIn(0, "A. unanimously");
            waitFor(server, () -> report.findViewById(R.id.uni_report_bar) != null);
            View bar = report.findViewById(R.id.uni_report_bar);
            java.util.ArrayList<View> words = new java.util.ArrayList<>();
            bar.findViewsWithText(words, "返回", View.FIND_VIEWS_WITH_TEXT);
            bar.findViewsWithText(words, "练习报告", View.FIND_VIEWS_WITH_TEXT);
            for (View word : words) {
                assertTrue(color(bar), androidx.core.graphics.ColorUtils.calculateContrast(((TextView) word).getCurrentTextColor(),
                        ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor()) > 3);
            }
            assertEquals(2, words.size());
        } finally {
            com.vallenix.android.common.theme.ThemePlugin.getInstance().setTheme(com.vallenix.android.common.theme.ThemePlugin.THEME.DAY);
        }
    }

    /** 错题解析 on the report of a practice whose question 1 was answered wrong (B) and the rest not: the uni solution page shows question 1 alone. */
    @Test
    public void reportWrongSolution_opensTheWrongOnes() throws Exception {
        ReportActivity report = handIn(0, "B. unanimous");
        waitFor(server, () -> report.findViewById(R.id.report_show_wrong) != null);
        report.findViewById(R.id.report_show_wrong).performClick();
        android.content.Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(SolutionActivity.class.getName(), next.getComponent().getClassName());
        SolutionActivity page = Robolectric.buildActivity(SolutionActivity.class, next).setup().get();
        waitFor(server, () -> page.findViewById(R.id.solution_note_edit) != null);
        assertEquals(1, page.viewPager.getAdapter().getCount());
        assertEquals(101, page.getQuestionId(0));
    }

    /** Answers a new practice's question at that index with the option given and hands it in from its answer card (交卷, then the prompt's button): the report it ends on. */
    private static ReportActivity handIn(int question, String choice) throws Exception {
        host("13800000001", "secret123");
        Activity front = Robolectric.buildActivity(com.vallenix.android.common.activity.FbActivity.class).setup().get();
        ActivityUtils.toQuestion(front, 501, com.vallenix.android.uni.api.question.CreateExerciseApi.CreateExerciseForm.genTemplateForm());
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, shadowOf(front).getNextStartedActivity()).setup().get();
        androidx.viewpager.widget.ViewPager pager = page.findViewById(R.id.bar_question_view_pager);
        java.util.ArrayList<View> option = new java.util.ArrayList<>();
        waitFor(server, () -> { pager.setCurrentItem(question); pager.findViewsWithText(option, choice, View.FIND_VIEWS_WITH_TEXT); return !option.isEmpty(); });
        option.get(0).performClick();
        page.findViewById(R.id.bar_question_answer_card).performClick();
        idle();
        page.findViewById(R.id.answer_card_commit).performClick();
        idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(); // 交卷's prompt: not all answered
        waitFor(server, () -> shadowOf(page).peekNextStartedActivity() != null);
        android.content.Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ReportActivity.class, next).setup().get();
    }

    /** Tapping an option of the uni question page marks it chosen: its mark draws in another colour than an untapped option's. */
    @Test
    public void questionOption_tappedLooksChosen() throws Exception {
        host("13800000001", "secret123");
        Activity front = Robolectric.buildActivity(com.vallenix.android.common.activity.FbActivity.class).setup().get();
        ActivityUtils.toQuestion(front, 501, com.vallenix.android.uni.api.question.CreateExerciseApi.CreateExerciseForm.genTemplateForm());
        QuestionActivity page = Robolectric.buildActivity(QuestionActivity.class, shadowOf(front).getNextStartedActivity()).setup().get();
        View pager = page.findViewById(R.id.bar_question_view_pager);
        java.util.ArrayList<View> a = new java.util.ArrayList<>(), b = new java.util.ArrayList<>();
        waitFor(server, () -> { pager.findViewsWithText(a, "A. unanimously", View.FIND_VIEWS_WITH_TEXT); return !a.isEmpty(); });
        pager.findViewsWithText(b, "B. ", View.FIND_VIEWS_WITH_TEXT);
        a.get(0).performClick();
        idle();
        assertTrue(mark(a.get(0)) + " " + mark(b.get(0)), mark(a.get(0)) != mark(b.get(0)));
    }

    /** The colour an option's mark draws in (0 with no mark). */
    private static int mark(View option) {
        android.graphics.drawable.Drawable d = ((TextView) option).getCompoundDrawables()[0];
        return d == null ? 0 : ((android.graphics.drawable.GradientDrawable) d.getCurrent()).getColor().getDefaultColor();
    }

    /** The paper report's line: of the questions, how many right, with that count the one marked. */
    @Test
    public void paperReportLine_readsWhatItCounts() throws Exception {
        ReportActivity report = handIn(0, "A. unanimously");
        ArrayList<View> line = new ArrayList<>();
        waitFor(server, () -> com.vallenix.android.module.home.HomeTabsTestSupport.texts(report.findViewById(R.id.content_view)).toString().contains(" right"));
        report.findViewById(R.id.content_view).findViewsWithText(line, " right", View.FIND_VIEWS_WITH_TEXT);
        android.text.Spanned words = (android.text.Spanned) ((TextView) line.get(0)).getText();
        Object[] marked = words.getSpans(0, words.length(), Object.class);
        assertTrue(words + " " + marked.length, words.toString().startsWith("Of 9, 1 right, 8 blank") && marked.length == 1
                && "1".equals(words.subSequence(words.getSpanStart(marked[0]), words.getSpanEnd(marked[0])).toString()));
    }

    /** 收藏 on the solutions 全部解析 opens over the report of paper 501 (its sheet without chapters): the report, open behind, lists the paper's 6 questions in its card. */
    @Test
    public void paperReportCard_listsQuestionsThroughAFavourite() throws Exception {
        Activity host = host("13800000001", "secret123");
        ActivityUtils.toReport(host, 501, 501, false);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(server, () -> report.findViewById(R.id.report_show_all) != null);
        report.findViewById(R.id.report_show_all).performClick();
        SolutionActivity page = Robolectric.buildActivity(SolutionActivity.class, shadowOf(report).getNextStartedActivity()).setup().get();
        waitFor(server, () -> page.findViewById(R.id.solution_note_edit) != null);
        page.findViewById(R.id.bar_more).performClick();
        waitFor(server, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.wrapper_collect).performClick(); // update.collect
        idle();
        android.widget.ListView list = report.findViewById(R.id.uni_report_capacity_tree);
        list.setSelection(list.getCount() - 1);
        idle();
        ArrayList<View> cells = new ArrayList<>();
        for (int i = 1; i <= 6; i++) report.findViewById(R.id.chapter_answer_card).findViewsWithText(cells, String.valueOf(i), View.FIND_VIEWS_WITH_TEXT);
        cells.removeIf(v -> !(v instanceof com.vallenix.android.uni.ui.question.AnswerItem)); // the cells, not the sheet's name over them
        assertEquals(6, cells.size());
    }

    /** A paper handed in with its multiple choice (question 3: 11 and 13 are prime) answered 11 alone: the report's card draws cell 3 in the half colour. */
    @Test
    public void paperReportCard_partlyRightCellInTheHalfColour() throws Exception {
        ReportActivity report = handIn(2, "B. 11");
        waitFor(server, () -> report.findViewById(R.id.report_show_all) != null);
        android.widget.ListView list = report.findViewById(R.id.uni_report_capacity_tree);
        list.setSelection(list.getCount() - 1);
        idle();
        ArrayList<View> cells = new ArrayList<>();
        report.findViewById(R.id.chapter_answer_card).findViewsWithText(cells, "3", View.FIND_VIEWS_WITH_TEXT);
        cells.removeIf(v -> !(v instanceof com.vallenix.android.uni.ui.question.AnswerItem));
        assertEquals("ffef6c00", Integer.toHexString(((android.graphics.drawable.GradientDrawable) cells.get(0).getBackground()).getColor().getDefaultColor()));
    }

    /** 错题解析 on the report of a practice whose only answer not right is partly right (question 3 answered 11 alone, the rest blank): the uni solution page shows question 3. */
    @Test
    public void reportWrongSolution_opensThePartlyRightOne() throws Exception {
        ReportActivity report = handIn(2, "B. 11");
        waitFor(server, () -> report.findViewById(R.id.report_show_wrong) != null);
        report.findViewById(R.id.report_show_wrong).performClick();
        SolutionActivity page = Robolectric.buildActivity(SolutionActivity.class, shadowOf(report).getNextStartedActivity()).setup().get();
        waitFor(server, () -> page.findViewById(R.id.solution_note_edit) != null);
        assertEquals(1, page.viewPager.getAdapter().getCount());
        assertEquals(103, page.getQuestionId(0));
        // its index counts the place on the paper's sheet out of the sheet's questions
        String index = "3/" + page.getExercise().getSheet().getQuestionCount();
        assertTrue(com.vallenix.android.module.home.HomeTabsTestSupport.texts(page.viewPager).toString(),
                com.vallenix.android.module.home.HomeTabsTestSupport.texts(page.viewPager).contains(index));
    }

    /** The paper report's top, scrolled to: 练习类型 with the name, then below it 交卷时间 with the time, each on one line and whole. */
    @Test
    public void paperReportTitle_timeReadsWhole() throws Exception {
        ReportActivity report = handIn(0, "A. unanimously");
        waitFor(server, () -> report.findViewById(R.id.exercise_time) != null);
        ((android.widget.ListView) report.findViewById(R.id.uni_report_capacity_tree)).scrollListBy(-10000); // the user scrolls up
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a frame: the list laid out again
        TextView time = report.findViewById(R.id.exercise_time), name = ((View) time.getParent().getParent()).findViewById(R.id.title);
        android.graphics.Rect seen = new android.graphics.Rect();
        assertTrue(time.getText() + ": " + time.getLineCount() + " lines, " + time.getWidth() + " wide", time.getLineCount() == 1 && name.getLineCount() == 1
                && time.getLocalVisibleRect(seen) && seen.width() == time.getWidth() && seen.height() == time.getHeight() && time.getTop() + ((View) time.getParent()).getTop() >= ((View) name.getParent()).getBottom());
    }
}
