package com.vallenix.android.uni.feature.homework.activity;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.feature.homework.data.UserHomework;
import com.vallenix.android.uni.ui.answer.ScanAnswerItem;
import com.vallenix.android.uni.util.ActivityUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * The homework of the user's lectures, newest first; an open one is answered on its sheet and
 * handed in, and its report shows what the server marked. Nothing in the running program opens the
 * list, so it opens the way ActivityUtils.toHomeworkList does.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {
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
    public void answerOpenHomework_reportShowsTheMarks() throws Exception {
        // the uni tables are made with the database, as at the app's start
        com.vallenix.android.uni.datasource.DataSource.getInstance().getDbStore();
        logIn(server, "13800000001", "secret123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.toHomeworkList(host);
        HomeworkListActivity list = Robolectric.buildActivity(HomeworkListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView listView = list.findViewById(R.id.homework_list);
        waitFor(server, () -> listView.getCount() == 2);
        // only the lecture the user is in, newest first
        assertEquals("Homework 2: daily practice", ((UserHomework) listView.getItemAtPosition(0)).getHomework().getTitle());
        assertEquals("Homework 1: verbal and numbers", ((UserHomework) listView.getItemAtPosition(1)).getHomework().getTitle());

        listView.performItemClick(null, 1, 1);
        Intent toQuestion = shadowOf(list).getNextStartedActivity();
        HomeworkQuestionActivity question = Robolectric.buildActivity(HomeworkQuestionActivity.class, toQuestion)
                .setup().visible().get();
        ListView sheet = question.findViewById(R.id.answer_list);
        waitFor(server, () -> sheet.getAdapter() != null);
        mark(sheet, 0, 0);   // 101: A, right
        mark(sheet, 1, 2);   // 102: C, wrong
        mark(sheet, 2, 1);   // 103: B and D, right
        mark(sheet, 2, 3);
        question.findViewById(R.id.submit_exercise).performClick();
        waitFor(server, question::isFinishing);

        Intent toReport = shadowOf(question).getNextStartedActivity();
        assertEquals(HomeworkReportActivity.class.getName(), toReport.getComponent().getClassName());
        HomeworkReportActivity report = Robolectric.buildActivity(HomeworkReportActivity.class, toReport).setup().get();
        TextView correct = report.findViewById(R.id.homework_correct);
        waitFor(server, () -> correct.getText().length() > 0);
        assertEquals("Homework 1: verbal and numbers", ((TextView) report.findViewById(R.id.homework_title)).getText().toString());
        assertEquals("2 of 3 right", correct.getText().toString());
        assertEquals("Score 3.0 of 4.0", ((TextView) report.findViewById(R.id.homework_score)).getText().toString());
    }

    private static void mark(ListView sheet, int row, int option) {
        ScanAnswerItem item = (ScanAnswerItem) sheet.getAdapter().getView(row, null, sheet);
        ((CheckBox) ((android.view.ViewGroup) item.getChildAt(1)).getChildAt(option)).performClick();
        idle();
    }
}
