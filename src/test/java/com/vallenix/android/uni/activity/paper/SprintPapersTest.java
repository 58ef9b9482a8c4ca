package com.vallenix.android.uni.activity.paper;

import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.gwy.question.exercise.question.QuestionActivity;
import com.vallenix.android.servant.data.paper.Paper;
import com.vallenix.android.uni.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.CourseManager;

/**
 * A pre-exam sprint's papers (the uni home menu that opens the screen is not built, so it opens
 * by its intent with the sprint): the sprint's papers are listed, and a tap starts a sprint exercise.
 */
@RunWith(RobolectricTestRunner.class)
public class SprintPapersTest {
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
    public void sprintPapers_listsTheSprintsPapers_andATapStartsASprintExercise() throws Exception {
        logIn(server, "13800000001", "secret123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSprintPapersActivity.class)
                .putExtra("course_id", CourseManager.getInstance().getCourseId("xingce"))
                .putExtra("sprint", "{\"id\":7,\"name\":\"Final sprint\",\"type\":3}");
        NewSprintPapersActivity activity = Robolectric.buildActivity(NewSprintPapersActivity.class, intent)
                .setup().visible().get();
        waitFor(server, () -> {
            ListView list = activity.findViewById(R.id.base_papers_list_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() >= 2;
        });
        ListView list = activity.findViewById(R.id.base_papers_list_view);
        Paper first = (Paper) list.getItemAtPosition(0);
        assertEquals("2023 National Exam Paper A", first.getName());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2023 National Exam Paper A", ((TextView) row.findViewById(R.id.text_title)).getText().toString());

        list.performItemClick(row, 0, first.getId());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("xingce", started.getStringExtra("tiCourse"));
    }
}
