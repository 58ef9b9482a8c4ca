/*
 * Fills a screen with twelve identical word pairs from fixed sample text, each pair showing a left
 * and a right entry with its explanation, stacked in the contents container. The title bar's right
 * button passes the save_contents view and two fixed labels to ContentHelper.save; that is a
 * different view id from contents, which receives the rows.
 */
package com.vallenix.android.module.jingpinban.worddiffer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.router.annotation.Route;

import unnamed.ContentHelper;
import unnamed.DisplayUtils;
import unnamed.ViewHelper;

@Route({"/jingpinban/word/weight"})
public class WordWeightActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.jpb_word_weight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setListener(new TitleBar.Listener() {
            @Override
            public void onRightClick() {
                super.onRightClick();
                ContentHelper.save(findViewById(R.id.save_contents), "示例精品训练词语辨析", "程度轻重相关词语");
            }
        });

        LinearLayout contents = findViewById(R.id.contents);
        // Empties contents first so only the twelve rows built here remain; rows after the first
        // are then pulled up by a -15dp top margin so they overlap the row above.
        contents.removeAllViews();
        for (int i = 0; i < 12; i++) {
            View weightItem = getLayoutInflater().inflate(R.layout.jpb_word_weight_item, contents, false);

            ViewHelper helper = new ViewHelper(weightItem);
            helper.setText(R.id.left, "前功尽弃");
            helper.setText(R.id.left_desc, "扳着手指就计算出来了。形容为数不多。 ");
            helper.setText(R.id.right, "半途而废");
            helper.setText(R.id.right_desc, "扳着手指就计算出来了。形容为数不多。 扳着手指就计算出来了。形容为数不多。 ");

            if (i != 0) {
                ((ViewGroup.MarginLayoutParams) weightItem.getLayoutParams()).topMargin = DisplayUtils.dp2px(-15.0F);
            }

            contents.addView(weightItem);
        }
    }
}
