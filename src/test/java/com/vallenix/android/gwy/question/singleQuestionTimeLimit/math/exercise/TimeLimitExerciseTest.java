package com.vallenix.android.gwy.question.singleQuestionTimeLimit.math.exercise;

import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.gwy.question.singleQuestionTimeLimit.math.report.ReportActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;

/** Speed practice, one question a time limit: a pick and a time-out, then the report the server worked out. */
@RunWith(RobolectricTestRunner.class)
public class TimeLimitExerciseTest {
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
    public void pickThenTimeOut_reportCountsBoth() throws Exception {
        logIn(server, "13800000001", "secret123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseActivity.class).putExtra("exerciseId", 801L);
        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextView content = (TextView) root.getChildAt(1);
        ViewGroup options = (ViewGroup) root.getChildAt(2);
        waitFor(server, () -> options.getChildCount() == 4);
        options.getChildAt(1).performClick();       // 42: right
        waitFor(server, () -> content.getText().toString().startsWith("2/2") && options.getChildCount() == 4);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));   // the second runs out of time
        waitFor(server, activity::isFinishing);

        Intent reportIntent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("exerciseId", 801L);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, reportIntent).setup().get();
        ViewGroup lines = (ViewGroup) ((ViewGroup) report.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(server, () -> lines.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            texts.add(((TextView) lines.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("答对 1 / 2 题", "第1题 正确 0秒", "第2题 超时 30秒", "查看解析"), texts);
    }

    /** The time-limited create route makes the exercise of the sheet it names, each question against the clock. */
    @Test
    public void timeLimitedCreateRoute_makesTheSheetsExercise() throws Exception {
        logIn(server, "13800000001", "secret123");
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        unnamed.Router.getInstance().open(host, "/xingce/exercise/normal/singleQuestionTimeLimit/create?sheetId=9202&timeLimit=30");
        com.vallenix.android.gwy.question.singleQuestionTimeLimit.normal.exercise.ExerciseActivity activity = Robolectric.buildActivity(
                com.vallenix.android.gwy.question.singleQuestionTimeLimit.normal.exercise.ExerciseActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(com.vallenix.android.servant.R.id.view_pager);
        waitFor(server, () -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
    }
}
