package com.vallenix.android.smartpen.exercise;

import static com.vallenix.android.essay.support.EssayTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.google.gson.Gson;
import com.vallenix.android.image.crop.CropData;
import com.vallenix.android.module.jingpinban.common.Task;
import com.vallenix.android.module.jingpinban.utils.RouterUtils;
import com.vallenix.android.smartpen.SmartpenApi;
import com.vallenix.android.smartpen.book.pickimage.CropImageActivity;
import com.vallenix.android.smartpen.book.pickimage.PickPageActivity;
import com.vallenix.android.smartpen.table.FbPointBean;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.RouteRequest;
import unnamed.Router;

/**
 * A class task's smart-pen exercise opens its entry (/smartpen/exercise/{tiCourse}/{exerciseId}/entry)
 * through the router, whose start button opens the exercise with its printed pages from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PenExerciseTest {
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
    public void taskOpensTheEntry_andTheExerciseShowsItsPages() {
        Task.TikuExercise task = new Gson().fromJson(
                "{\"tikuPrefix\":\"xingce\",\"tikuExerciseId\":7301,\"bookDesc\":\"Workbook 1\",\"supportSmartPen\":true}",
                Task.TikuExercise.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterUtils.routeToExercise(host, "Day 3 drill", task, false, null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), next.getComponent().getClassName());

        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, next).setup().get();
        assertEquals("Day 3 drill", entry.titleView.getText().toString());
        assertEquals("Workbook 1", entry.bookInfoView.getText().toString());
        entry.startView.performClick();
        Intent exercise = shadowOf(entry).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), exercise.getComponent().getClassName());

        ExerciseActivity screen = Robolectric.buildActivity(ExerciseActivity.class, exercise).setup().get();
        assertEquals("Day 3 drill", screen.titleView.getText().toString());
        waitFor(server, () -> screen.pageAreas != null);
        assertEquals(screen.getString(com.vallenix.android.servant.R.string.smartpen_exercise_pages, 2),
                screen.pagesView.getText().toString());
        assertTrue(server.received().stream().anyMatch(r -> "/android/xingce/manual-rule/manualPageInfoMeta".equals(r.get("path"))));
    }

    /** The hand-in's crop step: the picked page opens /smartpen/image/crop; confirm cuts the default band out of it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy region decoder refuses null options, which the screen passes
    public void cropCutsTheDefaultBandOutOfThePickedPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File page = new File(host.getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(page)) {
            Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Router.getInstance().open(host, new RouteRequest.Builder().path("/smartpen/image/crop")
                .param("bmpUris", page.getAbsolutePath()).requestCode(601).build());
        Intent next = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), next.getComponent().getClassName());

        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, next).setup().visible().get();
        waitFor(server, () -> crop.pageAdapter.cropViews.containsKey(0)
                && !crop.pageAdapter.cropViews.get(0).highlightViews.isEmpty());
        assertEquals("1/1", crop.binding.pageIndex.getText().toString());
        crop.binding.confirm.performClick();
        waitFor(server, crop::isFinishing);
        List<CropData> data = shadowOf(crop).getResultIntent().getParcelableArrayListExtra("crop.data");
        assertEquals(new Rect(0, 14, 100, 190), data.get(0).dstRect);
        assertEquals(176, BitmapFactory.decodeFile(data.get(0).path).getHeight());
    }

    /**
     * The hand-in's page pick (/smartpen/page/pick): the written pages of the user's answer card;
     * the picked one goes to the crop step as a picture of the page with the strokes on it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickShowsTheWrittenPages_andHandsThePickedPageToTheCrop() throws Exception {
        logIn(server, "13800000001", "secret123");
        // the pen wrote a stroke on the answer card's second page (pen page 2001, paper 2)
        SmartpenApi.create().appendPoint(Arrays.asList(point(60, 80), point(300, 400))).execute();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().open(host, "/smartpen/page/pick");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PickPageActivity.class.getName(), next.getComponent().getClassName());

        PickPageActivity pick = Robolectric.buildActivity(PickPageActivity.class, next).setup().get();
        waitFor(server, () -> pages(pick) != null && pages(pick).getChildCount() == 1);
        View item = pages(pick).getChildAt(0);
        assertEquals("第2页", ((TextView) item.findViewById(com.vallenix.android.servant.R.id.book_name)).getText().toString());
        item.performClick();
        PickPageActivity.PageFragment page = pageFragment(pick);
        waitFor(server, () -> "下一步（1）".equals(page.binding.confirmText.getText().toString()));
        while (shadowOf(pick).getNextStartedActivityForResult() != null) {
            // what was started before the pick
        }
        page.binding.getRoot().findViewById(com.vallenix.android.servant.R.id.btn_right).performClick();
        waitFor(server, () -> shadowOf(pick).peekNextStartedActivityForResult() != null);
        Intent crop = shadowOf(pick).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        Bitmap picture = BitmapFactory.decodeFile(crop.getStringExtra("bmpUris"));
        assertEquals(1080, picture.getWidth());
        // the stroke's middle, from page units (595 wide) to the picture's
        float scale = 1080f / 595;
        assertTrue((picture.getPixel((int) (180 * scale), (int) (240 * scale)) & 0xFF) < 128);
        assertTrue((picture.getPixel(20, 20) & 0xFF) > 200);
    }

    private static FbPointBean point(float x, float y) {
        FbPointBean point = new FbPointBean();
        point.x = x;
        point.y = y;
        point.pageId = 2001;
        point.paperType = 2;
        return point;
    }

    private static PickPageActivity.PageFragment pageFragment(PickPageActivity pick) {
        for (androidx.fragment.app.Fragment f : pick.getSupportFragmentManager().getFragments()) {
            if (f instanceof PickPageActivity.PageFragment) {
                return (PickPageActivity.PageFragment) f;
            }
        }
        return null;
    }

    private static RecyclerView pages(PickPageActivity pick) {
        PickPageActivity.PageFragment page = pageFragment(pick);
        return page == null || page.pageViewer == null ? null : PickPageActivity.PageFragment.PageViewer.getRecyclerView(page.pageViewer);
    }
}
