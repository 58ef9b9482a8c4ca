package com.vallenix.android.module.jingpinban.worddiffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.ViewGroup;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.servant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** J107: the word-differentiation sheets (/jingpinban/word/category, /jingpinban/word/weight) and saving one as a picture. */
@RunWith(RobolectricTestRunner.class)
public class J107Test {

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

    @Test
    public void weightSheet_twelvePairs() {
        WordWeightActivity activity = Robolectric.buildActivity(WordWeightActivity.class).setup().get();
        assertEquals(12, ((ViewGroup) activity.findViewById(R.id.contents)).getChildCount());
    }
}
