package com.vallenix.android.uni.scan;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.ui.answer.ScanAnswerItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.QuestionApi;
import unnamed.Router;

/** A paper's answer sheet filled in row by row and handed in; the server marks what it received. */
@RunWith(RobolectricTestRunner.class)
public class AnswerSheetTest {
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
    public void fillSheetAndHandIn_serverMarksTheRows() throws Exception {
        logIn(server, "13800000001", "secret123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/xingce/exercise/601/answercard"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        SubmitExerciseActivity activity = Robolectric.buildActivity(SubmitExerciseActivity.class, intent).setup().visible().get();
        ListView list = activity.findViewById(R.id.answer_list);
        waitFor(server, () -> list.getAdapter() != null);
        List<ScanAnswerItem> rows = rows(list);
        // the written question (106) has no row: the sheet holds the four choice rows and the blank
        assertEquals(5, rows.size());
        marks(rows.get(0)).get(0).performClick();   // 101: A, right
        marks(rows.get(1)).get(2).performClick();   // 102: C, wrong
        marks(rows.get(2)).get(1).performClick();   // 103: B and D, the two right options
        marks(rows.get(2)).get(3).performClick();
        edit(rows.get(4)).setText("Paris");         // 105: one blank of two
        // 104 is left: the screen asks before handing in
        activity.findViewById(R.id.submit_exercise).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(server, activity::isFinishing);
        // the hand-in opens the exercise's report
        assertEquals(com.vallenix.android.gwy.question.exercise.report.ReportActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ExerciseReport report = QuestionApi.get().getReport("xingce", 601L).blockingFirst().getData();
        List<Integer> statuses = new ArrayList<>();
        for (com.vallenix.android.business.question.data.report.AnswerReport result : report.getAnswers()) {
            statuses.add(result.getStatus());
        }
        assertEquals(List.of(1, -1, 1, 10, -1, 10), statuses);
        assertEquals(2, report.getCorrectCount());
    }

    private static List<ScanAnswerItem> rows(ListView list) {
        List<ScanAnswerItem> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((ScanAnswerItem) list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    private static List<CheckBox> marks(ScanAnswerItem row) {
        List<CheckBox> marks = new ArrayList<>();
        android.view.ViewGroup answers = (android.view.ViewGroup) row.getChildAt(1);
        for (int i = 0; i < answers.getChildCount(); i++) {
            marks.add((CheckBox) answers.getChildAt(i));
        }
        return marks;
    }

    private static EditText edit(ScanAnswerItem row) {
        return (EditText) ((android.view.ViewGroup) row.getChildAt(1)).getChildAt(0);
    }
}
