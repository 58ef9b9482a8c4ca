package com.vallenix.android.essay.feature.exercise.activity;

import static com.vallenix.android.essay.support.EssayTestSupport.idle;
import static com.vallenix.android.essay.support.EssayTestSupport.logIn;
import static com.vallenix.android.essay.support.EssayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.essay.feature.exercise.report.EssayExerciseReportActivity;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseQuestionPage;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.papers.PapersGroupActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/**
 * Writing an essay exercise on a paper, opened from the essay course's paper list: the screen makes
 * the exercise of the paper the list sent on the server, shows the
 * paper's materials and questions, the answer written in the writing dialog is saved to the server
 * and shown under its question, and handing in with every question answered (the membership and
 * correction counts are asked first, then the user confirms) submits it; the server marks the report
 * from the text it got.
 */
@RunWith(RobolectricTestRunner.class)
public class EssayExerciseTest {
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
    public void writeSaveAndHandIn_theServerMarksWhatItGot() throws Exception {
        logIn(server, "13800000001", "secret123");
        // the essay course's paper list (its menu's "paper" item): a tap sends the paper inside createForm to
        // "/shenlun/exercise/create", which the essay router hands on to "/legacy/shenlun/exercise/create"
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.getInstance().openUrl(app, "/shenlun/paper/group"));
        PapersGroupActivity papers = Robolectric.buildActivity(PapersGroupActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = papers.findViewById(R.id.list_view);
        waitFor(server, () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("2024 national essay paper A", ((TextView) first.itemView.findViewById(R.id.text_title)).getText().toString().trim());
        first.itemView.performClick();
        Intent intent = shadowOf(papers).getNextStartedActivity();
        ActivityController<EssayExerciseActivity> controller = Robolectric.buildActivity(EssayExerciseActivity.class, intent).setup();
        EssayExerciseActivity exercise = controller.get();
        waitFor(server, () -> exercise.viewModel.getState().getValue() != null);
        long exerciseId = exercise.exerciseId;
        assertTrue(exerciseId > 0);
        assertEquals(2, exercise.viewModel.getState().getValue().questions.size());
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.essay_material_page).getVisibility());

        ((ViewGroup) exercise.findViewById(R.id.qm_switch_view)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.essay_question_page).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the question pages are laid out
        String text = "Care homes are too few and the carers untrained.";
        write(exercise, text);
        waitFor(server, () -> answersShown(exercise).contains(text));
        // the material's and the question's text sit in from the screen's edge
        List<View> pages = new ArrayList<>();
        byId(exercise.getWindow().getDecorView(), R.id.material_content, pages);
        byId(exercise.getWindow().getDecorView(), R.id.content_container, pages);
        assertTrue(((View) pages.get(0).getParent()).getPaddingLeft() > 0 && ((View) pages.get(pages.size() - 1).getParent()).getPaddingLeft() > 0);
        // the second question too: with every question answered, handing in asks the membership first
        ((EssayExerciseQuestionPage) exercise.findViewById(R.id.essay_question_page)).scrollToQuestion(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String essay = "Digital services should be simple, open, fair and kept private for all.";
        write(exercise, essay);
        waitFor(server, () -> answersShown(exercise).contains(essay));

        assertTrue(exercise.findViewById(R.id.question_bar_submit).isShown());
        exercise.findViewById(R.id.question_bar_submit).performClick();
        waitFor(server, () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定提交答案？交卷后将无法修改") != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), TextView.class, "确定").performClick();
        waitFor(server, exercise::isFinishing);
        assertTrue(received("/android/shenlun/async/exercises/" + exerciseId + "/submit"));

        Intent report = shadowOf(exercise).getNextStartedActivity(); // the hand-in opens "/shenlun/report"
        assertEquals(EssayExerciseReportActivity.class.getName(), report.getComponent().getClassName());
        EssayExerciseReportActivity reportPage = Robolectric.buildActivity(EssayExerciseReportActivity.class, report)
                .setup().get();
        View status = reportPage.findViewById(R.id.exam_status_container);
        waitFor(server, () -> status.getVisibility() == View.VISIBLE);
        // 40 letters of question 1's standard 40 earn all of its 20 points, 60 of question 2's 120 half of its 40
        ReportScorePanel score = reportPage.findViewById(R.id.report_score_panel);
        assertEquals("40", score.getScoreView().getText().toString());
    }

    /** Writes {@code text} as the answer of the question shown and saves it. */
    private static void write(EssayExerciseActivity exercise, String text) {
        exercise.findViewById(R.id.input_container).performClick();
        idle();
        Dialog writing = ShadowDialog.getLatestDialog();
        find(writing.getWindow().getDecorView(), EditText.class, null).setText(text);
        find(writing.getWindow().getDecorView(), TextView.class, "保存").performClick();
    }

    private static List<String> answersShown(EssayExerciseActivity exercise) {
        List<View> answers = new ArrayList<>();
        byId(exercise.getWindow().getDecorView(), R.id.answer_content, answers);
        List<String> out = new ArrayList<>();
        for (View answer : answers) {
            out.add(((TextView) answer).getText().toString().replace("我的作答：", ""));
        }
        return out;
    }

    private static void byId(View root, int id, List<View> out) {
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                byId(((ViewGroup) root).getChildAt(i), id, out);
            }
        }
    }

    private static boolean received(String path) {
        for (Map<String, Object> r : server.received()) {
            if (path.equals(r.get("path")) && "1".equals(((Map<?, ?>) r.get("form")).get("status"))) {
                return true;
            }
        }
        return false;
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
