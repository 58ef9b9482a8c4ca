package com.vallenix.android.gwy.question.practice;

import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.business.question.data.Exercise;

import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.WrongQuestionSolutionActivity;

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
import unnamed.ApiHost;
import unnamed.ExerciseQuestionViewModel;
import unnamed.QuestionApi;

/**
 * Practising a keypoint's wrong (or favourite) questions answers those the server still counts as such; the
 * flat wrong-question book pages them with the user's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongFavoritePracticeTest {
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
    public void wrongAndFavouritePractice_holdOnlyThoseQuestions() throws Exception {
        logIn(server, "13800000001", "secret123");
        // Exercise 601 handed in: 101 right, 102 wrong, 103 partly right, 104 not answered.
        QuestionApi.get().submitExercise("xingce", 601L, "["
                + "{\"questionId\":101,\"questionIndex\":0,\"time\":5,\"answer\":{\"type\":201,\"choice\":\"0\"}},"
                + "{\"questionId\":102,\"questionIndex\":1,\"time\":5,\"answer\":{\"type\":201,\"choice\":\"2\"}},"
                + "{\"questionId\":103,\"questionIndex\":2,\"time\":5,\"answer\":{\"type\":201,\"choice\":\"1\"}}]", 1)
                .blockingFirst();

        assertEquals(List.of(102L, 103L), practise(WrongPracticeActivity.class));
        assertEquals(List.of(102L, 104L), practise(FavoritePracticeActivity.class));

        // the flat wrong-question book's pages of a category (keypoint 121: 102 and 103) show those wrong answers
        Intent book = new Intent(RuntimeEnvironment.getApplication(), WrongQuestionSolutionActivity.class)
                .putExtra("category", "{\"id\":121,\"name\":\"Number series\"}");
        ViewPager pages = Robolectric.buildActivity(WrongQuestionSolutionActivity.class, book).setup().get().findViewById(R.id.pager);
        waitFor(server, () -> pages.getChildCount() == 2);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            lines.add(((TextView) pages.getChildAt(i).findViewById(R.id.text_answer_desc)).getText().toString());
        }
        assertEquals(List.of("你的答案 C，回答错误", "你的答案 B，回答错误"), lines);
    }

    /** Opens the practice of questions 101-104 of keypoint 11 as the history list does; the ids it shows. */
    private static List<Long> practise(Class<? extends Activity> screen) {
        int made = created();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("tiCourse", "xingce")
                .putExtra("keypointId", 11L)
                .putExtra("title", "Sentence completion")
                .putExtra("questionIds", "101,102,103,104");
        WrongPracticeActivity activity = (WrongPracticeActivity) Robolectric.buildActivity(screen, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        waitFor(server, () -> pager.getAdapter() != null);
        assertEquals(made + 1, created());
        Exercise exercise = new ViewModelProvider(activity).get(ExerciseQuestionViewModel.class).getExercise();
        assertEquals(exercise.sheet.questionIds.length, pager.getAdapter().getCount());
        List<Long> ids = new ArrayList<>();
        for (int id : exercise.sheet.questionIds) {
            ids.add((long) id);
        }
        return ids;
    }

    private static int created() {
        int n = 0;
        for (Map<String, Object> r : server.received()) {
            if ("POST".equals(r.get("method")) && String.valueOf(r.get("path")).endsWith("/xingce/exercises")) {
                n++;
            }
        }
        return n;
    }
}
