package com.vallenix.android.gwy.question.exercise.report;

import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.question.view.report.ReportDetailPanel;
import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.question.common.report.ReportTitleView;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.QuestionApi;

/** A handed-in paper's report shows its name, the score and the paper's figures against the other sittings. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseReportTest {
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
    public void report_showsScoreAndPaperFigures() throws Exception {
        logIn(server, "13800000001", "secret123");
        // Paper 3001 handed in: 101 and 104 right, 103 partly right (half of 2): 3 of 10; another user scored 2 on it.
        QuestionApi.get().submitExercise("xingce", 601L, "["
                + "{\"questionId\":101,\"questionIndex\":0,\"time\":5,\"answer\":{\"type\":201,\"choice\":\"0\"}},"
                + "{\"questionId\":103,\"questionIndex\":2,\"time\":5,\"answer\":{\"type\":201,\"choice\":\"1\"}},"
                + "{\"questionId\":104,\"questionIndex\":3,\"time\":5,\"answer\":{\"type\":201,\"choice\":\"2\"}}]", 1)
                .blockingFirst();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("tiCourse", "xingce").putExtra("exerciseId", 601L);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        ViewGroup content = report.findViewById(R.id.content_view);
        waitFor(server, () -> content.getChildCount() > 0);

        List<String> title = texts(content.getChildAt(0));
        assertEquals(ReportTitleView.class, content.getChildAt(0).getClass());
        assertEquals(List.of("练习名称：", "Daily practice: mixed 6", "交卷时间："), title.subList(0, 3));
        assertEquals(ReportScorePanel.class, content.getChildAt(1).getClass());
        assertEquals(List.of("得分", "3", "/10"), texts(content.getChildAt(1)));
        assertEquals(ReportDetailPanel.class, content.getChildAt(2).getClass());
        assertEquals(List.of("3分", "试卷最高分", "2.5分", "全站平均得分", "100%", "已击败考生"), texts(content.getChildAt(2)));
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
