package com.vallenix.android.gwy.question.exercise.recite;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.ChoiceAnswer;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.QuestionApi;
import unnamed.Router;

/** A recite exercise shows, once an option is picked, whether it is right and the right answer; the server keeps the answer. */
@RunWith(RobolectricTestRunner.class)
public class ReciteExerciseTest {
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
    public void pickAnOption_showsItsResultAndTheRightAnswer() throws Exception {
        logIn(server, "13800000001", "secret123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/xingce/exercise/recite/create?sheetId=9101"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ReciteExerciseActivity.class.getName(), next.getComponent().getClassName());
        ReciteExerciseActivity screen = Robolectric.buildActivity(ReciteExerciseActivity.class, next).setup().visible().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        List<CheckBox> options = new ArrayList<>();
        waitFor(server, () -> {
            options.clear();
            if (pager.getChildCount() > 0) {
                collect(pager.getChildAt(0), options, CheckBox.class);
            }
            return options.size() == 4;
        });
        options.get(1).performClick();   // B: the right one is A
        idle();
        List<TextView> texts = new ArrayList<>();
        waitFor(server, () -> {
            texts.clear();
            collect(pager.getChildAt(0), texts, TextView.class);
            return texts.stream().anyMatch(t -> t.getText().toString().equals("正确答案：A"));
        });
        List<String> lines = new ArrayList<>();
        for (TextView t : texts) {
            lines.add(t.getText().toString());
        }
        assertTrue(lines.toString(), lines.contains("你的答案：B"));
        assertTrue(lines.toString(), lines.contains("错误"));

        waitFor(server, () -> answerKept(screen.getExerciseId()) != null);
        assertEquals("1", ((ChoiceAnswer) answerKept(screen.getExerciseId()).getAnswer()).getChoice());
    }

    /** A recite exercise made by the create route is still the pages' exercise after a rotation. */
    @Test
    public void createdExercise_keepsItsIdOnRotation() throws Exception {
        logIn(server, "13800000001", "secret123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/xingce/exercise/recite/create?sheetId=9101"));
        ActivityController<ReciteExerciseActivity> controller =
                Robolectric.buildActivity(ReciteExerciseActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        waitFor(server, () -> controller.get().getExerciseId() > 0);
        long exerciseId = controller.get().getExerciseId();

        controller.recreate();
        assertEquals(exerciseId, controller.get().getExerciseId());
    }

    private static UserAnswer answerKept(long exerciseId) {
        Exercise exercise = QuestionApi.get().getExercise("xingce", exerciseId).blockingFirst();
        return exercise.getUserAnswers().get(0L);
    }

    private static <T extends View> void collect(View view, List<T> found, Class<T> type) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found, type);
            }
        }
    }
}
