package com.vallenix.android.gwy.mkds.report;

import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static com.vallenix.android.essay.support.EssayTestSupport.route;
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

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.mokao.MkdsReportActivity;
import com.vallenix.android.uni.feature.mkds.activity.MkdsSolutionActivity;
import com.vallenix.android.uni.logic.CourseLogic;
import com.vallenix.android.uni.logic.CourseManager;
import com.vallenix.android.uni.ui.question.AnswerItem;
import com.vallenix.android.uni.util.ActivityUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * The report of a mock exam that is over shows the user's score, the candidates' figures and the
 * answer card worked out from every candidate's answers (the route table still names missing screens,
 * so the screen opens by intent as the table would).
 */
@RunWith(RobolectricTestRunner.class)
public class MkdsReportTest {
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
    public void endedExam_reportWithFiguresAndAnswerCard() throws Exception {
        logIn(server, "13800000002", "pass4567");
        Intent intent = route("/xingce/mkds/803/report"); // as the history list and the answer sheet open it
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(R.id.content_view);
        waitFor(server, () -> content.getChildCount() > 0);

        List<String> texts = new ArrayList<>();
        collect(content, texts);
        // 101 and 103 right (1 + 2 points), 102 wrong, 104 not answered: 3 of 5; the other candidates scored 2 and 1.
        assertTrue(texts.toString(), texts.contains("3"));
        assertTrue(texts.toString(), texts.contains("3人"));
        assertTrue(texts.toString(), texts.contains("2分"));
        assertTrue(texts.toString(), texts.contains("100%"));
        assertTrue(texts.toString(), texts.contains("Spring mock exam: aptitude"));

        // The answer card: right, wrong, right, not answered.
        List<Integer> statuses = new ArrayList<>();
        statuses(content, statuses);
        assertEquals(List.of(1, -1, 1, 10), statuses);
        // the whole report scrolls: the keypoint list shows all its rows, the answer card after it has room
        assertFalse(((ListView) activity.findViewById(R.id.keypoint_view)).canScrollVertically(1));
        assertTrue(content.getChildAt(content.getChildCount() - 1).getHeight() > 0);
        // the figures and the answer card sit in from the edge
        for (int i = 0; i < content.getChildCount(); i++) {
            View block = content.getChildAt(i);
            if (block instanceof com.vallenix.android.business.question.view.report.ReportDetailPanel || i == content.getChildCount() - 1) {
                assertTrue(i + ": " + block, block.getPaddingLeft() > 0);
            }
        }

        ViewGroup bottomBar = activity.findViewById(R.id.bottom_bar);
        List<String> buttons = new ArrayList<>();
        collect(bottomBar, buttons);
        assertEquals(List.of("全部解析", "错题解析"), buttons);
        assertFalse(activity.isFinishing());
    }

    /**
     * The first generation's report of that exam, opened as its mock-exam list and detail open it
     * (ActivityUtils.toMkdsReport with the exam's course, xingce's of the course list the uni home loads):
     * the exam and its time, the user's score with the candidates' figures, and the answer card, whose
     * cells open the solutions.
     */
    @Test
    public void uniReport_scoreFiguresAndAnswerCard() throws Exception {
        logIn(server, "13800000002", "pass4567");
        CourseManager.getInstance().loadIfNoCache();   // the course list, as the uni home loads it: xingce is 501
        waitFor(server, () -> "xingce".equals(CourseLogic.getInstance().id2prefix(501)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.toMkdsReport(host, 501, 803);
        MkdsReportActivity activity = Robolectric.buildActivity(MkdsReportActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(server, () -> activity.findViewById(R.id.uni_report_capacity_tree) != null
                && ((ListView) activity.findViewById(R.id.uni_report_capacity_tree)).getAdapter() != null);

        ListView list = activity.findViewById(R.id.uni_report_capacity_tree);
        List<String> texts = new ArrayList<>();
        List<AnswerItem> cells = new ArrayList<>();
        ArrayList<View> line = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            collect(row, texts);
            cells(row, cells);
            row.findViewsWithText(line, " right, ", View.FIND_VIEWS_WITH_TEXT);
        }
        assertTrue(texts.toString(), texts.contains("Spring mock exam: aptitude"));
        // 3 of 5, above the other candidates' 2 and 1 (100%); the highest score 3, the average 2
        int status = texts.indexOf("Of 4, 2 right, 1 wrong, 1 unanswered");
        assertTrue(texts.toString(), status >= 0);
        android.text.Spanned words = (android.text.Spanned) ((TextView) line.get(0)).getText();
        Object[] marked = words.getSpans(0, words.length(), Object.class);
        assertEquals("the right count is marked", "2", words.subSequence(words.getSpanStart(marked[0]), words.getSpanEnd(marked[0])).toString());
        assertEquals(List.of("3", "100", "击败考生(%)", "3", "最高分", "2", "平均分"), texts.subList(status + 1, status + 8));
        // right, wrong, right, not answered
        List<Integer> backgrounds = new ArrayList<>();
        for (AnswerItem cell : cells) {
            backgrounds.add(shadowOf(cell.getBackground()).getCreatedFromResId());
        }
        assertEquals(List.of(R.drawable.answer_btn_right, R.drawable.answer_btn_wrong, R.drawable.answer_btn_right,
                R.drawable.answer_btn_cant_be_answered), backgrounds);

        // the wrong one's cell opens its solution on the mock exam's solution screen
        cells.get(1).performClick();
        Intent solution = shadowOf(activity).getNextStartedActivity();
        assertEquals(MkdsSolutionActivity.class.getName(), solution.getComponent().getClassName());
        assertEquals(1, solution.getIntExtra("questionIndex", -1));
        ViewPager pager = Robolectric.buildActivity(MkdsSolutionActivity.class, solution).setup().get().findViewById(R.id.viewPager);
        waitFor(server, () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals(1, pager.getCurrentItem());
    }

    private static void cells(View view, List<AnswerItem> out) {
        if (view instanceof AnswerItem) {
            out.add((AnswerItem) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void statuses(View view, List<Integer> out) {
        if (view.getTag() instanceof Integer) {
            out.add((Integer) view.getTag());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                statuses(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
