/*
 * Builds a static word-category screen from fixed sample text: three category cards, each holding
 * six identical word rows with an entry and its definition, are inflated into the save_contents
 * container. The title bar's right button passes that same container, with two fixed labels, to
 * ContentHelper.save, so whatever has been added to it is what gets handed over.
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

@Route({"/jingpinban/word/category"})
public class WordCategoryActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.jpb_word_category_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setListener(new TitleBar.Listener() {
            @Override
            public void onRightClick() {
                super.onRightClick();
                ContentHelper.save(findViewById(R.id.save_contents), "示例精品训练词语辨析", "感情色彩相关词语");
            }
        });

        LinearLayout categories = findViewById(R.id.save_contents);
        // Cards after the first get a -10dp top margin so each one overlaps the bottom of the card
        // above; the first keeps the margin from its layout.
        for (int i = 0; i < 3; i++) {
            View categoryItem = getLayoutInflater().inflate(R.layout.jpb_word_category_item, categories, false);
            if (i != 0) {
                ((ViewGroup.MarginLayoutParams) categoryItem.getLayoutParams()).topMargin = DisplayUtils.dp2px(-10.0F);
            }

            ViewGroup words = categoryItem.findViewById(R.id.words);
            // Clears whatever children the inflated item layout already has in words, so each card
            // holds just the six rows added below.
            words.removeAllViews();
            for (int j = 0; j < 6; j++) {
                View wordView = getLayoutInflater().inflate(R.layout.jpb_word_category_word_item, words, false);
                if (j != 0) {
                    ((ViewGroup.MarginLayoutParams) wordView.getLayoutParams()).topMargin = DisplayUtils.dp2px(12.0F);
                }
                ViewHelper wordHolder = new ViewHelper(wordView);
                wordHolder.setText(R.id.word, "凤毛麟角");
                wordHolder.setText(R.id.word_desc, "比喻稀少而可贵的人或事物。");

                words.addView(wordView);
            }

            categories.addView(categoryItem);
        }
    }
}
