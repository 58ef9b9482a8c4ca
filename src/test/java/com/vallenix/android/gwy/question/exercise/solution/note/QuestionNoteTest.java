package com.vallenix.android.gwy.question.exercise.solution.note;

import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.gwy.question.common.BaseSolutionFragment;
import com.vallenix.android.gwy.question.exercise.solution.ExerciseSolutionActivity;
import com.vallenix.android.question.common.data.Note;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.QuestionApi;
import unnamed.Router;

/** The note kept on a question fills the editor; saving keeps the edited text, emptying deletes it. */
@RunWith(RobolectricTestRunner.class)
public class QuestionNoteTest {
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
    public void editNote_savesText_emptyDeletes() throws Exception {
        logIn(server, "13800000001", "secret123");
        EditNoteActivity activity = openFromSolutions();
        EditText content = activity.findViewById(R.id.content);
        waitFor(server, () -> content.getText().length() > 0);
        assertEquals("Set up the equation first.", content.getText().toString());

        content.setText("Set up the equation, then check the units.");
        ((TitleBar) activity.findViewById(R.id.title_bar)).getRightTextView().performClick();
        waitFor(server, activity::isFinishing);
        List<Note> notes = QuestionApi.get().listNotes("xingce", "102").blockingFirst().getData();
        assertEquals("Set up the equation, then check the units.", notes.get(0).getContent());

        EditNoteActivity again = open(102);
        EditText text = again.findViewById(R.id.content);
        waitFor(server, () -> text.getText().length() > 0);
        text.setText("");
        ((TitleBar) again.findViewById(R.id.title_bar)).getRightTextView().performClick();
        waitFor(server, again::isFinishing);
        assertTrue(QuestionApi.get().listNotes("xingce", "102").blockingFirst().getData().isEmpty());
    }

    /** The note button of the second question's page of exercise 601's solutions. */
    private static EditNoteActivity openFromSolutions() {
        QuestionApi.get().submitExercise("xingce", 601L, "[]", 1).blockingFirst();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Router.getInstance().open(host, "/xingce/exercise/601/solution");
        ExerciseSolutionActivity solutions = Robolectric.buildActivity(ExerciseSolutionActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ViewPager pager = solutions.findViewById(R.id.solution_view_pager);
        waitFor(server, () -> pager.getAdapter() != null);
        pager.setCurrentItem(1, false);
        List<View> notes = new java.util.ArrayList<>();
        waitFor(server, () -> {
            notes.clear();
            for (Fragment page : solutions.getSupportFragmentManager().getFragments()) {
                if (page instanceof BaseSolutionFragment && page.isMenuVisible() && page.getView() != null) {
                    page.getView().findViewsWithText((java.util.ArrayList<View>) notes, "笔记", View.FIND_VIEWS_WITH_TEXT);
                }
            }
            return notes.size() == 1;
        });
        notes.get(0).performClick();
        Intent intent = shadowOf(solutions).getNextStartedActivity();
        assertEquals("102", intent.getStringExtra("questionId"));
        return Robolectric.buildActivity(EditNoteActivity.class, intent).setup().get();
    }

    private static EditNoteActivity open(long questionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNoteActivity.class)
                .putExtra("tiCourse", "xingce")
                .putExtra("questionId", questionId);
        return Robolectric.buildActivity(EditNoteActivity.class, intent).setup().get();
    }
}
