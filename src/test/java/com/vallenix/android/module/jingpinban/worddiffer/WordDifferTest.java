package com.vallenix.android.module.jingpinban.worddiffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.module.jingpinban.training.shenlunword.FormatWordActivity;
import com.vallenix.android.servant.R;

import com.vallenix.android.essay.support.EssayTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * The essay format words of a training (/jingpinban/training/{id}/shenlunformatword), a
 * group closing and opening again, and the word sheets (/jingpinban/word/category) saved as a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class WordDifferTest {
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
    public void formatWords_groupsOfWords_aGroupCloses() {
        FormatWordActivity activity = Robolectric.buildActivity(FormatWordActivity.class,
                EssayTestSupport.route("/jingpinban/training/12/shenlunformatword")).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(List.of("Opening lines", "Raise the topic", "State the view",
                "Closing lines", "Sum up", "Call to action", "Look ahead"), words(list));

        list.setItemAnimator(null);
        list.getChildAt(1).findViewById(R.id.wordtree_collapse_icon).performClick();
        assertEquals(List.of("Opening lines", "Closing lines", "Sum up", "Call to action", "Look ahead"), words(list));
    }

    @Test
    public void categorySheet_threeBlocksOfSixWords_savedAsPicture() {
        WordCategoryActivity activity = Robolectric.buildActivity(WordCategoryActivity.class).setup().get();
        ViewGroup contents = activity.findViewById(R.id.save_contents);
        assertEquals(3, contents.getChildCount());
        assertEquals(6, ((ViewGroup) contents.getChildAt(0).findViewById(R.id.words)).getChildCount());

        ((TitleBar) activity.findViewById(R.id.titleBar)).getRightTextView().performClick();

        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "示例精品训练词语辨析-感情色彩相关词语.png");
        assertTrue(saved.isFile() && saved.length() > 0);
    }

    /** The names of the word rows shown (header and footer left out). */
    private static List<String> words(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.wordtree_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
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
        assertTrue("timed out", condition.getAsBoolean());
    }
}
