package com.vallenix.android.essay.feature.question.list;

import static com.vallenix.android.essay.support.EssayTestSupport.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.essay.feature.exercise.activity.EssayExerciseActivity;
import com.vallenix.android.essay.feature.home.EssayCategory;
import com.vallenix.android.servant.R;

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
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/** The essay questions of one category (/essay/question/list, the category as its request param). */
@RunWith(RobolectricTestRunner.class)
public class EssayQuestionListTest {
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
    public void questionList_showsTheCategorysQuestionsTheServerSent() throws Exception {
        Intent intent = new Intent().putExtra("essayCategory", new EssayCategory(1, "Summary"));
        QuestionListActivity activity = Robolectric.buildActivity(QuestionListActivity.class, intent).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        assertEquals("Summary", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The first question has a video: its title is the icon (on a placeholder), a space, the text.
        assertEquals("  Summarise the main problems of rural elderly care described in the materials.", text(list, 0, R.id.title));
        assertEquals("2024 national exam, paper A", text(list, 0, R.id.subtitle));
        assertEquals("1280人完成", text(list, 0, R.id.finish_count));
        assertEquals("Summarise the measures the county took to revive its old town.", text(list, 1, R.id.title));
        assertEquals("640人完成", text(list, 1, R.id.finish_count));
        // Not signed in: no exercise of the user's, no state.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.finish_status).getVisibility());
        Map<String, Object> last = server.received().get(server.received().size() - 1);
        assertEquals("/android/shenlun/questions", last.get("path"));
        assertEquals("1", ((Map<?, ?>) last.get("query")).get("questionType"));
        assertEquals("0", ((Map<?, ?>) last.get("query")).get("toPage"));

        // Signed in, a tap on the first question ("先练习" past the correction count) opens "/essay/exercise"
        // on it: the screen makes the question's exercise and shows the question.
        logIn(server, "13800000001", "secret123");
        list.getChildAt(0).performClick();
        idle();
        Dialog quota = ShadowDialog.getLatestDialog();
        if (quota != null && find(quota.getWindow().getDecorView(), "先练习") != null) {
            find(quota.getWindow().getDecorView(), "先练习").performClick();
            idle();
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EssayExerciseActivity.class.getName(), started.getComponent().getClassName());
        EssayExerciseActivity exercise = Robolectric.buildActivity(EssayExerciseActivity.class, started).setup().visible().get();
        waitFor(() -> exercise.viewModel.getState().getValue() != null);
        assertEquals(1, exercise.viewModel.getState().getValue().questions.size());
        assertEquals(501L, exercise.viewModel.getState().getValue().questions.get(0).getId());
        ((ViewGroup) exercise.findViewById(R.id.qm_switch_view)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the question pages are laid out
        assertNotNull(find(exercise.findViewById(R.id.essay_question_page), "Summarise the main problems of rural elderly care described in the materials."));
        Map<String, Object> made = server.received().stream().filter(r -> "POST".equals(r.get("method"))
                && "/android/shenlun/exercises".equals(r.get("path"))).findFirst().get();
        assertEquals("501", ((Map<?, ?>) made.get("form")).get("questionIds"));
    }

    /** The view under root showing text, null if none does. */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
