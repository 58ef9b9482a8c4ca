package com.vallenix.android.servant.activity.question;

import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.common.ui.bar.TitleBar;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.logic.CourseLogic;
import com.vallenix.android.uni.logic.CourseManager;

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
 * The note editors (servant's and uni's, on one layout): the bar on top, the note's field with room to type,
 * its count following the text; the servant one keeps the typed note of the question (added, then edited).
 */
@RunWith(RobolectricTestRunner.class)
public class NoteEditTest {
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
    public void servantNote_typedAndSaved() throws Exception {
        Activity host = host();
        com.vallenix.android.uni.util.ActivityUtils.toNoteEdit(host, 501, 102);
        NoteEditActivity activity = Robolectric.buildActivity(NoteEditActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText input = activity.findViewById(R.id.edit_text);
        assertReadsAsEditor(activity, activity.findViewById(R.id.title_bar), input);

        input.setText("Set up the equation first.");
        assertEquals("26/500字", ((TextView) activity.findViewById(R.id.text_text_count)).getText().toString());
        TitleBar bar = activity.findViewById(R.id.title_bar);
        assertTrue(bar.getRightTextView().isEnabled());
        bar.getRightTextView().performClick();
        // the save posts the note (a JSON body) to the course's notes and closes the editor; the note is kept:
        // the editor opened again shows it, and an edit saved (PUT) is kept in its place
        waitFor(server, activity::isFinishing);
        NoteEditActivity edited = reopen(host);
        EditText again = edited.findViewById(R.id.edit_text);
        assertEquals("Set up the equation first.", again.getText().toString());
        again.setText("Then check the units.");
        ((TitleBar) edited.findViewById(R.id.title_bar)).getRightTextView().performClick();
        waitFor(server, edited::isFinishing);
        assertEquals("Then check the units.", ((EditText) reopen(host).findViewById(R.id.edit_text)).getText().toString());
    }

    /** The editor of question 102 opened from the solution, with the user's note on it loaded. */
    private static NoteEditActivity reopen(Activity host) throws Exception {
        com.vallenix.android.uni.util.ActivityUtils.toNoteEdit(host, 501, 102);
        NoteEditActivity activity = Robolectric.buildActivity(NoteEditActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(server, () -> ((EditText) activity.findViewById(R.id.edit_text)).length() > 0);
        return activity;
    }

    @Test
    public void uniNote_countFollowsText() throws Exception {
        Activity host = host();
        com.vallenix.android.uni.util.ActivityUtils.toNoteEdit(host, 501, 102, null);
        android.content.Intent intent = shadowOf(host).getNextStartedActivity().putExtra("tiCourse", "xingce");
        com.vallenix.android.uni.activity.question.NoteEditActivity activity = Robolectric.buildActivity(
                com.vallenix.android.uni.activity.question.NoteEditActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.input);
        assertReadsAsEditor(activity, activity.findViewById(R.id.widget_titlebar), input);

        input.setText("Check the units.");
        assertEquals("16/500字", ((TextView) activity.findViewById(R.id.input_count)).getText().toString());
    }

    private static Activity host() throws Exception {
        logIn(server, "13800000002", "pass4567");
        CourseManager.getInstance().loadIfNoCache();
        waitFor(server, () -> "xingce".equals(CourseLogic.getInstance().id2prefix(501)));
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen's own bar on top, its field below with room to type; the other editor's views take no room. */
    private static void assertReadsAsEditor(Activity activity, View bar, EditText input) {
        int[] barAt = new int[2];
        int[] contentAt = new int[2];
        bar.getLocationInWindow(barAt);
        activity.findViewById(android.R.id.content).getLocationInWindow(contentAt);
        assertEquals(contentAt[1], barAt[1]);
        assertTrue(bar.getHeight() + "", bar.getHeight() > 0 && bar.getHeight() < input.getHeight());
        int[] inputAt = new int[2];
        input.getLocationInWindow(inputAt);
        assertTrue(inputAt[1] + "", inputAt[1] >= barAt[1] + bar.getHeight());
    }
}
