package com.vallenix.android.gwy.question.exercise.ketang;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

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
import java.util.Map;

import server.ApiServer;
import server.Json;
import unnamed.ApiHost;

/** A classroom exercise is answered and handed in; the server gets the answer picked. */
@RunWith(RobolectricTestRunner.class)
public class KeTangExerciseTest {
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
    public void answerAndHandIn_sendsThePickedOption() throws Exception {
        logIn(server, "13800000001", "secret123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeTangQuestionActivity.class)
                .putExtra("tiCourse", "xingce")
                .putExtra("exerciseId", 603L);
        KeTangQuestionActivity activity = Robolectric.buildActivity(KeTangQuestionActivity.class, intent).setup().get();
        List<CheckBox> options = new ArrayList<>();
        waitFor(server, () -> {
            options.clear();
            collect(activity.findViewById(R.id.view_pager), options);
            return options.size() == 4;
        });
        options.get(2).performClick();
        idle();
        activity.findViewById(R.id.question_bar_submit).performClick();
        waitFor(server, activity::isFinishing);

        Map<?, ?> form = null;
        for (Map<String, Object> r : server.received()) {
            if ("/android/xingce/exercises/603/submit".equals(r.get("path"))) {
                form = (Map<?, ?>) r.get("form");
            }
        }
        assertEquals("1", form.get("status"));
        Map<?, ?> answer = (Map<?, ?>) ((List<?>) Json.parse((String) form.get("answers"))).get(0);
        assertEquals(104L, ((Number) answer.get("questionId")).longValue());
        assertEquals("2", ((Map<?, ?>) answer.get("answer")).get("choice"));
    }

    private static void collect(View view, List<CheckBox> found) {
        if (view instanceof CheckBox) {
            found.add((CheckBox) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
