package com.vallenix.android.gwy.mkds.solution;

import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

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

/** A handed-in mock exam's solutions show each question's result, right answer and the user's; onlyError keeps the wrong ones. */
@RunWith(RobolectricTestRunner.class)
public class MkdsSolutionTest {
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
    public void solutions_showAnswers_onlyErrorKeepsWrong() throws Exception {
        logIn(server, "13800000001", "secret123");
        long exerciseId = QuestionApi.get().getJamExercise("xingce", 802).blockingFirst().getData().getId();
        QuestionApi.get().submitExercise("xingce", exerciseId, "["
                + "{\"questionId\":102,\"questionIndex\":0,\"time\":5,\"answer\":{\"type\":201,\"choice\":\"1\"}},"
                + "{\"questionId\":104,\"questionIndex\":1,\"time\":5,\"answer\":{\"type\":201,\"choice\":\"0\"}}]", 1)
                .blockingFirst();

        List<String> all = open(false);
        assertEquals(List.of("第1题 正确", "正确答案：B", "你的答案：B", "第2题 错误", "正确答案：C", "你的答案：A"), all);
        assertEquals(List.of("第2题 错误", "正确答案：C", "你的答案：A"), open(true));
    }

    /** The solution screen's lines, without the questions' texts. */
    private static List<String> open(boolean onlyError) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolutionActivity.class)
                .putExtra("tiCourse", "xingce").putExtra("mkdsId", 802L).putExtra("onlyError", onlyError);
        SolutionActivity activity = Robolectric.buildActivity(SolutionActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(R.id.content_view);
        waitFor(server, () -> content.getChildCount() > 0);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            String line = ((TextView) content.getChildAt(i)).getText().toString();
            if (line.startsWith("第") || line.contains("答案")) {
                lines.add(line);
            }
        }
        return lines;
    }
}
