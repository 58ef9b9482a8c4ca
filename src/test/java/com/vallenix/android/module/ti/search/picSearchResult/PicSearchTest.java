package com.vallenix.android.module.ti.search.picSearchResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.module.ti.search.feedback.PicSearchFeedbackActivity;
import com.vallenix.android.module.ti.search.home.SearchActivity;
import com.vallenix.android.module.ti.search.picClip.PicSearchClipActivity;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.CourseSetNavigator;

/**
 * Searching by photo from the practice tab's search: the photo entry offers the album; the
 * picture the test hands to the picker is cropped, sent, and the questions found for it are listed;
 * feedback on the result goes to the server with the picture.
 * The picture's pixels go through Android's bitmaps (decode, crop, JPEG), hence native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicSearchTest {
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
    public void albumPicture_croppedAndSearched_listsItsQuestion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File picture = new File(Files.createTempDirectory("album").toFile(), "question.png");
        BufferedImage image = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 200; x++) {
                image.setRGB(x, y, 0x2E7D32);
            }
        }
        ImageIO.write(image, "png", picture);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CourseWithConfig course = new Gson().fromJson("{\"id\":1,\"name\":\"Aptitude\",\"prefix\":\"xingce\"}", CourseWithConfig.class);
        CourseSetNavigator.open("gwy", home, Collections.singletonList(course));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View entry = search.findViewById(R.id.fl_pic_search);
        waitFor(() -> entry.getVisibility() == View.VISIBLE);

        search.findViewById(R.id.iv_pic_search).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickText((ViewGroup) sheet.getWindow().getDecorView(), search.getString(R.string.ti_select_album));
        ShadowActivity.IntentForResult pick = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(search).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ShadowActivity.IntentForResult crop = shadowOf(search).getNextStartedActivityForResult();
        PicSearchClipActivity clip = Robolectric.buildActivity(PicSearchClipActivity.class, crop.intent).setup().get();
        waitFor(() -> clip.findViewById(R.id.crop_view) != null && ((android.widget.ImageView) clip.findViewById(R.id.crop_view)).getDrawable() != null);
        clip.findViewById(R.id.iv_crop).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        shadowOf(search).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(clip).getResultIntent());

        Intent result = shadowOf(app).getNextStartedActivity();
        PicSearchResultActivity results = Robolectric.buildActivity(PicSearchResultActivity.class, result).setup().get();
        RecyclerView list = results.findViewById(R.id.list_view);
        // the result count heads the list, then the question found
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(1);
        TextView stem = (TextView) ((ViewGroup) row.findViewById(R.id.question_title_view)).getChildAt(0);
        assertTrue(stem.getText().toString(), stem.getText().toString().contains("the rule of data"));
        assertTrue(server.received().stream().anyMatch(r -> "/android/picSearch/search".equals(r.get("path"))));

        // feedback on the search: the picture goes with the question found
        results.onRightClick();
        Intent feedbackIntent = shadowOf(results).getNextStartedActivity();
        assertEquals(3103L, feedbackIntent.getLongExtra("requestId", 0));
        PicSearchFeedbackActivity feedback = Robolectric.buildActivity(PicSearchFeedbackActivity.class, feedbackIntent).setup().get();
        ((TextView) feedback.findViewById(R.id.et_question_trunk)).setText("Not this question");
        feedback.findViewById(R.id.btn_feedback).performClick();
        waitFor(feedback::isFinishing);
        assertTrue(server.received().stream().anyMatch(r -> "/android/picSearch/feedback".equals(r.get("path"))));
    }

    /** With two pictures given, picking slot 1 anew keeps slot 2's delete button, so it can still be taken out. */
    @Test
    public void feedbackPictures_replacingTheFirst_keepsTheSecondRemovable() throws Exception {
        File first = Files.createTempFile("first", ".png").toFile();
        File second = Files.createTempFile("second", ".png").toFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicSearchFeedbackActivity.class)
                .putExtra("imagePath", first.getPath()).putExtra("tiCourse", "xingce").putExtra("requestId", 3103L);
        PicSearchFeedbackActivity feedback = Robolectric.buildActivity(PicSearchFeedbackActivity.class, intent).setup().get();
        View deleteSecond = feedback.findViewById(R.id.iv_delete_img2);

        shadowOf(Looper.getMainLooper()).idle();
        feedback.findViewById(R.id.iv_upload2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(second)));
        assertEquals(View.VISIBLE, deleteSecond.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        feedback.findViewById(R.id.iv_upload1).performClick();
        pick = shadowOf(feedback).getNextStartedActivityForResult();
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(first)));
        assertEquals(View.VISIBLE, deleteSecond.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        deleteSecond.performClick();
        assertEquals(View.INVISIBLE, deleteSecond.getVisibility());
    }

    /** Turning the phone makes the results screen anew: its picture stays until the screen is left. */
    @Test
    public void resultScreen_recreated_keepsItsPicture() throws Exception {
        File picture = Files.createTempFile("question", ".png").toFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicSearchResultActivity.class)
                .putExtra("tiCourse", "xingce").putExtra("imagePath", picture.getPath());
        ActivityController<PicSearchResultActivity> controller = Robolectric.buildActivity(PicSearchResultActivity.class, intent).setup();

        controller.recreate();
        assertTrue("the recreated screen lost its picture", picture.exists());
        controller.get().finish();
        controller.pause().stop().destroy();
        assertFalse(picture.exists());
    }

    private static boolean clickText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                child.performClick();
                return true;
            }
            if (child instanceof ViewGroup && clickText((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
