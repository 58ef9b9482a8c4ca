package com.vallenix.android.servant.activity.question;

import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.common.ui.bar.TitleBar;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.ui.image.UploadImageView;
import com.vallenix.android.uni.logic.CourseLogic;
import com.vallenix.android.uni.logic.CourseManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.DisplayUtils;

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
        Activity host = host("13800000002", "pass4567");
        com.vallenix.android.uni.util.ActivityUtils.toNoteEdit(host, 501, 102);
        NoteEditActivity activity = Robolectric.buildActivity(NoteEditActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        EditText input = activity.findViewById(R.id.edit_text);
        assertReadsAsEditor(activity, activity.findViewById(R.id.title_bar), input);
        word(activity, "返回", "保存", "拍照", "选取图片");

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

    /**
     * 选取图片: a cancelled pick changes nothing; a picked picture is added to the note (1/4) and uploaded; 保存 keeps it
     * in the note (the editor opened again shows it).
     */
    @Test
    public void servantNote_pickedPictureAddedAndSaved() throws Exception {
        java.io.File picture = java.io.File.createTempFile("note", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        Activity host = host("13800000002", "pass4567");
        com.vallenix.android.uni.util.ActivityUtils.toNoteEdit(host, 501, 104);
        NoteEditActivity activity = Robolectric.buildActivity(NoteEditActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text)).setText("See the figure.");
        TextView count = activity.findViewById(R.id.text_image_count);
        int shown = count.getVisibility();
        activity.findViewById(R.id.btn_select_photo).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(count.getVisibility() == shown && ((ViewGroup) activity.findViewById(R.id.container_image)).getChildCount() == 0);
        activity.findViewById(R.id.btn_select_photo).performClick();
        android.content.Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
        assertEquals("1/4", count.getText().toString());
        UploadImageView image = (UploadImageView) ((ViewGroup) activity.findViewById(R.id.container_image)).getChildAt(0);
        waitFor(server, image::isUploadedSuccess);
        ((TitleBar) activity.findViewById(R.id.title_bar)).getRightTextView().performClick();
        waitFor(server, activity::isFinishing);
        com.vallenix.android.uni.util.ActivityUtils.toNoteEdit(host, 501, 104);
        NoteEditActivity again = Robolectric.buildActivity(NoteEditActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(server, () -> "1/4".contentEquals(((TextView) again.findViewById(R.id.text_image_count)).getText()));
        UploadImageView kept = (UploadImageView) ((ViewGroup) again.findViewById(R.id.container_image)).getChildAt(0);
        assertEquals(image.getImageId(), kept.getImageId());
    }

    /** The editor of question 102 opened from the solution, with the user's note on it loaded. */
    private static NoteEditActivity reopen(Activity host) throws Exception {
        com.vallenix.android.uni.util.ActivityUtils.toNoteEdit(host, 501, 102);
        NoteEditActivity activity = Robolectric.buildActivity(NoteEditActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(server, () -> ((EditText) activity.findViewById(R.id.edit_text)).length() > 0);
        return activity;
    }

    /**
     * The uni solution page as ActivityUtils.toSolution opens it: its bar's controls each in a place of their own,
     * its lines off the left edge; its note control (art, no word) opens the uni editor as toNoteEdit does (the
     * course's id, no ti course); the note saved goes to the course's notes and shows on the page.
     */
    @Test
    public void uniNote_savedToItsCourseAndShown() throws Exception {
        Activity host = host("13800000002", "pass4567");
        com.vallenix.android.uni.util.ActivityUtils.toSolution(host, 501, 504, 0, 0, 0);
        com.vallenix.android.uni.activity.question.SolutionActivity solution = Robolectric.buildActivity(
                com.vallenix.android.uni.activity.question.SolutionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(server, () -> solution.findViewById(R.id.solution_note_edit) != null);
        int[] back = box(solution.findViewById(R.id.title_bar_back_btn));
        int[] card = box(solution.findViewById(R.id.bar_answer_card));
        int[] more = box(solution.findViewById(R.id.bar_more));
        assertTrue(back[2] > 0 && back[0] + back[2] <= card[0] && card[2] > 0 && card[0] + card[2] <= more[0]);
        // each of the bar's controls reads its word; 收藏's word taps as its icon does (the icon turns)
        android.graphics.drawable.Drawable off = ((android.widget.ImageView) solution.findViewById(R.id.bar_favorite)).getDrawable();
        word(solution, "返回", "答题卡", "更多", "收藏").performClick();
        assertTrue(off != ((android.widget.ImageView) solution.findViewById(R.id.bar_favorite)).getDrawable());
        assertEquals(DisplayUtils.dp2px(16), box(solution.findViewById(R.id.solution_note_edit).getParent().getParent())[0]);

        TextView control = solution.findViewById(R.id.solution_note_edit);
        assertTrue(control.getCompoundDrawables()[0] != null && control.getWidth() > 0);
        assertTrue(control.getText().length() == 0 && "Note".contentEquals(control.getHint()));
        control.performClick();
        android.content.Intent intent = shadowOf(solution).getNextStartedActivity();
        com.vallenix.android.uni.activity.question.NoteEditActivity activity = Robolectric.buildActivity(
                com.vallenix.android.uni.activity.question.NoteEditActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.input);
        assertReadsAsEditor(activity, activity.findViewById(R.id.widget_titlebar), input);
        word(activity, "返回", "保存", "拍照", "选取图片");

        input.setText("Check the units.");
        assertEquals("16/500字", ((TextView) activity.findViewById(R.id.input_count)).getText().toString());
        ((com.vallenix.android.app.ui.titlebar.TitleBar) activity.findViewById(R.id.widget_titlebar)).getRightTextView().performClick();
        // the first note saved tells where notes are kept; its 知道了 closes the editor
        waitFor(server, () -> org.robolectric.shadows.ShadowDialog.getLatestDialog()
                instanceof com.vallenix.android.app.ui.dialog.AlertDialog);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        waitFor(server, activity::isFinishing);
        assertTrue(server.received().stream().anyMatch(r -> "POST".equals(r.get("method")) && "/android/xingce/notes".equals(r.get("path")))
                && server.received().stream().noneMatch(r -> r.get("path").toString().startsWith("/android/null/")));
        shadowOf(solution).receiveResult(intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        waitFor(server, () -> "Check the units.".equals(((TextView) solution.findViewById(R.id.solution_note_content)).getText().toString()));
    }

    @Test
    public void uniNote_keptOneShownOnThePage() throws Exception {
        Activity host = host("13800000001", "secret123");
        com.vallenix.android.uni.util.ActivityUtils.toSolution(host, 501, 608, 0, 0, 0);
        Activity solution = Robolectric.buildActivity(com.vallenix.android.uni.activity.question.SolutionActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(server, () -> solution.findViewById(R.id.solution_note_content) != null && "Set up the equation first."
                .equals(((TextView) solution.findViewById(R.id.solution_note_content)).getText().toString()));
    }

    /** A practice's last solution page: 继续练习 opens the new exercise and no screen over it. */
    @Test
    public void uniSolution_continueOpensOnlyTheNewExercise() throws Exception {
        Activity host = host("13800000001", "secret123");
        com.vallenix.android.uni.util.ActivityUtils.toSolution(host, 501, 608, 2, 0, 0);
        Activity solution = Robolectric.buildActivity(com.vallenix.android.uni.activity.question.SolutionActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(server, () -> solution.findViewById(R.id.solution_link) != null && ((TextView) solution.findViewById(R.id.solution_link)).length() > 0);
        solution.findViewById(R.id.solution_link).performClick();
        assertEquals(com.vallenix.android.uni.activity.question.QuestionActivity.class.getName(),
                shadowOf(solution).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(solution).getNextStartedActivity());
    }

    /** The servant note editor at night: its title 笔记 reads on its dark bar. */
    @Test
    public void servantNote_atNight_titleReadsOnItsBar() throws Exception {
        Activity host = host("13800000002", "pass4567");
        com.vallenix.android.common.theme.ThemePlugin.getInstance().setTheme(com.vallenix.android.common.theme.ThemePlugin.THEME.NIGHT);
        try {
            com.vallenix.android.uni.util.ActivityUtils.toNoteEdit(host, 501, 102);
            NoteEditActivity activity = Robolectric.buildActivity(NoteEditActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            TitleBar bar = activity.findViewById(R.id.title_bar);
            TextView title = activity.findViewById(R.id.title_bar_title);
            assertEquals("笔记", title.getText().toString());
            assertTrue("笔记 on its bar at night", androidx.core.graphics.ColorUtils.calculateContrast(title.getCurrentTextColor(),
                    ((android.graphics.drawable.ColorDrawable) bar.getBackground()).getColor()) > 3);
        } finally {
            com.vallenix.android.common.theme.ThemePlugin.getInstance().setTheme(com.vallenix.android.common.theme.ThemePlugin.THEME.DAY);
        }
    }

    /** Each word shows on the screen; the view that shows the last one. */
    private static View word(Activity activity, String... words) {
        ArrayList<View> found = new ArrayList<>();
        for (String word : words) {
            found.clear();
            activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
            found.removeIf(v -> !v.isShown());
            assertTrue(word, found.size() > 0);
        }
        return found.get(0);
    }

    private static int[] box(Object view) {
        int[] at = new int[2];
        ((View) view).getLocationInWindow(at);
        return new int[] {at[0], at[1], ((View) view).getWidth()};
    }

    private static Activity host(String phone, String password) throws Exception {
        logIn(server, phone, password);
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
