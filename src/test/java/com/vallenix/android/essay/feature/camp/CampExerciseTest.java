package com.vallenix.android.essay.feature.camp;

import static com.vallenix.android.essay.support.EssayTestSupport.idle;
import static com.vallenix.android.essay.support.EssayTestSupport.logIn;
import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static com.vallenix.android.essay.support.EssayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.servant.R;

import com.vallenix.android.exercise.ExerciseContainer;
import com.vallenix.android.question.common.ui.shenlun.my_answer.ShenlunMyAnswerView;
import com.vallenix.android.shenlun.trainingcamp.report.ShenlunCampReportActivity;
import com.vallenix.android.shenlun.trainingcamp.solution.SolutionActivity;
import com.vallenix.android.shenlun.trainingcamp.solution.SolutionAnswerCardFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * A training camp's essay exercise: the screen loads the user's camp exercise and the camp's
 * solution (the paper's questions with their materials, each material once), the answer written is
 * saved and, on hand-in, submitted to the server; its report opens, and the analysis then shows it as marked.
 */
@RunWith(RobolectricTestRunner.class)
public class CampExerciseTest {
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
    public void campExercise_answeredAndHandedIn() throws Exception {
        logIn(server, "13800000001", "secret123");
        // opened as the camp summary opens it: its route, through the exercise container
        Intent intent = viaContainer(route("/shenlun/camp/41/exercise/9320"));
        CampExerciseActivity camp = Robolectric.buildActivity(CampExerciseActivity.class, intent).setup().get();
        waitFor(server, () -> camp.viewModel.getState().getValue() != null);
        assertEquals(2, camp.viewModel.getState().getValue().questions.size());
        assertEquals(2, ((ViewPager) camp.findViewById(R.id.material_view_pager)).getAdapter().getCount());
        assertFalse(camp.isDownloadEnabled());

        ((ViewGroup) camp.findViewById(R.id.qm_switch_view)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        camp.findViewById(R.id.input_container).performClick();
        idle();
        View writing = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(writing, EditText.class, null).setText("Train carers and raise the pension.");
        find(writing, TextView.class, "保存").performClick();
        waitFor(server, () -> answers() == 1);

        camp.findViewById(R.id.question_bar_submit).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), TextView.class, "确定").performClick();
        waitFor(server, camp::isFinishing);
        assertEquals(1, count("/android/shenlun/async/exercises/9320/submit"));

        // its report, opened by route on hand-in: the score and the capacities
        Intent next = shadowOf(camp).getNextStartedActivity();
        while (next != null && !ShenlunCampReportActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(camp).getNextStartedActivity();
        }
        ShenlunCampReportActivity report = Robolectric.buildActivity(ShenlunCampReportActivity.class, next).setup().get();
        waitFor(server, () -> report.contentView.getChildCount() > 0);
        assertEquals("得分", find(report.contentView, TextView.class, "得分").getText().toString());
        assertTrue(report.findViewById(R.id.report_capacity_desc_view) != null);

        // its mix solution, by the report's button: a page a question, the answer card a cell each
        find(report.getWindow().getDecorView(), TextView.class, "查看批改详情").performClick();
        SolutionActivity solution = Robolectric.buildActivity(SolutionActivity.class,
                viaContainer(shadowOf(report).getNextStartedActivity())).setup().get();
        waitFor(server, () -> solution.viewPager.getAdapter() != null);
        assertEquals(2, solution.viewPager.getAdapter().getCount());
        assertTrue(find(solution.questionIndex, TextView.class, "1/2") != null);
        solution.answerCardView.performClick();
        idle();
        SolutionAnswerCardFragment card = (SolutionAnswerCardFragment) solution.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SolutionAnswerCardFragment).findFirst().get();
        waitFor(server, () -> card.recyclerView.getAdapter() != null);
        assertEquals(2, card.recyclerView.getAdapter().getItemCount());

        // its analysis, by the route the report opens for a camp exercise (type 0), through the
        // exercise container: the answer as marked, on question 2's page
        CampAnalysisActivity analysis = Robolectric.buildActivity(CampAnalysisActivity.class,
                viaContainer(route("/shenlun/camp/41/analysis/9320"))).setup().get();
        waitFor(server, () -> analysis.report != null);
        View decor = analysis.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        assertEquals(1, analysis.essayQuestionPage.getCurrPosition());
        View myAnswer = find(decor, ShenlunMyAnswerView.class, null);
        assertEquals("Train carers and raise the pension.",
                ((TextView) ((ViewGroup) myAnswer.findViewById(R.id.my_answer_view)).getChildAt(0)).getText().toString().trim());
    }

    @Test
    public void campExercise_quitConfirmed_handsBackOk() throws Exception {
        logIn(server, "13800000001", "secret123");
        Intent intent = viaContainer(route("/shenlun/camp/41/exercise/9320"));
        CampExerciseActivity camp = Robolectric.buildActivity(CampExerciseActivity.class, intent).setup().get();
        waitFor(server, () -> camp.viewModel.getState().getValue() != null);

        // back, then 确定 in the quit dialog: the screen closes with RESULT_OK and the quit as its real code
        camp.onBackPressed();
        idle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定").performClick();
        assertTrue(camp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camp).getResultCode());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camp).getResultIntent().getIntExtra("realResultCode", -2));
    }

    private static Intent viaContainer(Intent intent) throws Exception {
        assertEquals(ExerciseContainer.class.getName(), intent.getComponent().getClassName());
        ExerciseContainer container = Robolectric.buildActivity(ExerciseContainer.class, intent).setup().get();
        waitFor(server, container::isFinishing);
        return shadowOf(container).getNextStartedActivity();
    }

    private static int answers() {
        return count("/android/shenlun/async/exercises/9320/incr");
    }

    private static int count(String path) {
        int n = 0;
        for (Map<String, Object> r : server.received()) {
            n += path.equals(r.get("path")) ? 1 : 0;
        }
        return n;
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
