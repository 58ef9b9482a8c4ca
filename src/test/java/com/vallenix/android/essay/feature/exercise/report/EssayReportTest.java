package com.vallenix.android.essay.feature.exercise.report;

import static com.vallenix.android.essay.support.EssayTestSupport.logIn;
import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static com.vallenix.android.essay.support.EssayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.question.common.report.view.SolutionBar;
import com.vallenix.android.essay.feature.exercise.activity.EssayAnalysisActivity;
import com.vallenix.android.essay.feature.exercise.activity.EssaySolutionActivity;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.question.common.ui.shenlun.my_answer.ShenlunMyAnswerView;
import com.vallenix.android.essay.ui.QMSwitchView;
import com.vallenix.android.ui.ExpandableCardView;
import com.vallenix.android.ui.tablayout.TabLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.vallenix.android.pdf.viewer.PdfViewActivity;
import com.vallenix.android.servant.R;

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
 * An essay paper's report, marked by the server from the user's answers: the score against
 * the full mark, the paper's highest and average, the rank, and each question's line; and the
 * paper's solution, its materials and questions; and the analysis: each question's answer as marked.
 */
@RunWith(RobolectricTestRunner.class)
public class EssayReportTest {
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
    public void report_showsTheMarkingOfTheUsersAnswers() throws Exception {
        logIn(server, "13800000001", "secret123");
        Intent intent = route("/shenlun/report?exerciseId=9301");
        EssayExerciseReportActivity report = Robolectric.buildActivity(EssayExerciseReportActivity.class, intent)
                .setup().get();
        View status = report.findViewById(R.id.exam_status_container);
        waitFor(server, () -> status.getVisibility() == View.VISIBLE);

        ReportScorePanel score = report.findViewById(R.id.report_score_panel);
        assertEquals("53", score.getScoreView().getText().toString());
        assertEquals("2024 national essay paper A", text(report.findViewById(R.id.title_view)));
        assertEquals("100%", text(report.findViewById(R.id.rank_view)));
        assertEquals("共2道，未答0道，用时50分钟", text(report.findViewById(R.id.exam_status_detail_view)));
        ViewGroup details = report.findViewById(R.id.report_detail_panel);
        assertEquals("53", text((TextView) ((ViewGroup) details.getChildAt(0)).getChildAt(0)));
        assertEquals("32", text((TextView) ((ViewGroup) details.getChildAt(1)).getChildAt(0)));
        // the name, rank, figures and marking lines sit in from the edge, as the score does
        assertTrue(report.findViewById(R.id.title_container).getPaddingLeft() > 0 && details.getPaddingLeft() > 0
                && report.findViewById(R.id.exam_status_title_view).getPaddingLeft() > 0);
        ViewGroup items = report.findViewById(R.id.exam_status_items_container);
        assertEquals(2, items.getChildCount());
        assertEquals("问题2    文章写作", text(items.getChildAt(1).findViewById(R.id.question_title)));
        // 查看批改详情 reads as a button: its words centred on a fill, off the edges
        TextView analysis = ((SolutionBar) report.findViewById(R.id.bottom_bar)).getLeftBtn();
        assertEquals("查看批改详情", text(analysis));
        assertTrue(analysis.getGravity() == Gravity.CENTER && analysis.getPaddingLeft() > 0
                && analysis.getPaddingBottom() > 0 && analysis.getBackground() != null
                && ((ViewGroup.MarginLayoutParams) analysis.getLayoutParams()).leftMargin > 0);
    }

    @Test
    public void solution_showsThePapersMaterialsThenItsQuestions() throws Exception {
        Intent intent = route("/legacy/shenlun/solution?paperId=611");
        EssaySolutionActivity solution = Robolectric.buildActivity(EssaySolutionActivity.class, intent).setup().get();
        waitFor(server, () -> solution.solution != null);
        assertFalse(solution.findViewById(R.id.question_bar_submit).isShown()); // read-only: no hand-in

        ViewPager materials = solution.findViewById(R.id.material_view_pager);
        assertEquals(2, materials.getAdapter().getCount());
        assertEquals(View.VISIBLE, solution.findViewById(R.id.essay_material_page).getVisibility());
        QMSwitchView switchView = solution.findViewById(R.id.qm_switch_view);
        switchView.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, solution.findViewById(R.id.essay_question_page).getVisibility());
        assertEquals(View.GONE, solution.findViewById(R.id.essay_material_page).getVisibility());
        TabLayout tabs = solution.findViewById(R.id.question_tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("问题2", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void solutionDownload_opensThePapersPdfInTheViewer() throws Exception {
        logIn(server, "13800000001", "secret123");
        EssaySolutionActivity solution = Robolectric.buildActivity(EssaySolutionActivity.class,
                route("/legacy/shenlun/solution?paperId=611")).setup().get();
        waitFor(server, () -> solution.solution != null);
        solution.findViewById(R.id.question_bar_download).performClick();

        // "/pdf/view" through the router: the paper's PDF downloaded from the server, one page a question
        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class, shadowOf(solution).getNextStartedActivity())
                .setup().get();
        RecyclerView pages = viewer.findViewById(R.id.pdf_view_pages);
        waitFor(server, () -> pages.getAdapter().getItemCount() == 2);
        assertEquals("2024 national essay paper A", text(viewer.findViewById(R.id.pdf_view_title)));
        assertTrue(server.received().stream().anyMatch(r -> String.valueOf(r.get("path")).equals("/android/shenlun/pdf/paper/611")));
    }

    @Test
    public void analysis_showsEachQuestionsMarkedAnswer() throws Exception {
        logIn(server, "13800000001", "secret123");
        // the essay router hands "/shenlun/analysis" on to "/legacy/shenlun/analysis"
        Intent intent = route("/shenlun/analysis?exerciseId=9301");
        EssayAnalysisActivity analysis = Robolectric.buildActivity(EssayAnalysisActivity.class, intent).setup().get();
        waitFor(server, () -> analysis.report != null);
        View decor = analysis.getWindow().getDecorView(); // laid out: the pager makes its pages
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);

        assertEquals(View.VISIBLE, analysis.essayQuestionPage.getVisibility());
        assertFalse(analysis.findViewById(R.id.question_bar_submit).isShown()); // read-only: no hand-in
        List<ShenlunMyAnswerView> answers = new ArrayList<>();
        collect(analysis.essayQuestionPage, ShenlunMyAnswerView.class, answers);
        assertEquals(2, answers.size());
        // 52 characters of the standard 40 earn all 20 points; 99 of 120 earn 33 of 40
        assertEquals("得分：20/20", text(answers.get(0).findViewById(R.id.score_view)));
        assertTrue(ubbText(answers.get(0).findViewById(R.id.my_answer_view)).contains("Care homes are few, carers lack training"));
        assertEquals("得分：33/40", text(answers.get(1).findViewById(R.id.score_view)));
    }

    @Test
    public void analysis_showsEachQuestionsScoreAnalysis() throws Exception {
        logIn(server, "13800000001", "secret123");
        EssayAnalysisActivity analysis = Robolectric.buildActivity(EssayAnalysisActivity.class,
                route("/shenlun/analysis?exerciseId=9301")).setup().get();
        waitFor(server, () -> analysis.report != null);
        View decor = analysis.getWindow().getDecorView(); // laid out: the pager makes its pages
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        List<ExpandableCardView> cards = new ArrayList<>();
        collect(analysis.essayQuestionPage, ExpandableCardView.class, cards);
        cards.removeIf(card -> !card.isShown() || !"得分分析".equals(text(card.findViewById(R.id.title_view))));
        assertEquals(2, cards.size());
        // the second question's 99 characters of the standard 120 earn 33 of its 40 points
        assertEquals("33/40", text(cards.get(1).findViewById(R.id.score_view)) + text(cards.get(1).findViewById(R.id.total_score_view)));
    }

    @Test
    public void analysis_ofAReportWithNoAnalyses_opensAndTurnsPages() throws Exception {
        logIn(server, "13800000001", "secret123");
        EssayAnalysisActivity analysis = Robolectric.buildActivity(EssayAnalysisActivity.class,
                route("/shenlun/analysis?exerciseId=9301")).setup().get();
        waitFor(server, () -> analysis.report != null);
        // the report as it comes with an empty analyses array: the screen is set up from it again
        analysis.report.setAnalyses(new QuestionAnalysis[0]);
        analysis.onDataLoaded();
        analysis.essayQuestionPage.scrollToQuestion(1);
        assertEquals(1, analysis.essayQuestionPage.getCurrPosition());
    }

    private static String ubbText(View ubb) {
        return ((TextView) ((ViewGroup) ubb).getChildAt(0)).getText().toString();
    }

    private static <T extends View> void collect(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
