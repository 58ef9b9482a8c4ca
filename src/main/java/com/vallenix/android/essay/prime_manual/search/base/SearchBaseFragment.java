/*
 * Base for the search list fragments. It builds a small grey header TextView and writes into it a
 * result-count message with the number colored. The view is only created in onActivityCreated, so
 * subclasses must call super before using tipView. showResultCount is only valid after that.
 */
package com.vallenix.android.essay.prime_manual.search.base;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.vallenix.android.common.fragment.FbFragment;

import unnamed.DisplayUtils;

public abstract class SearchBaseFragment extends FbFragment {

    protected TextView tipView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTipView();
    }

    protected void initTipView() {
        tipView = new TextView(getContext());
        tipView.setTextSize(12);
        tipView.setTextColor(Color.parseColor("#8A9095"));
        // Sides and top are padded in dp converted to pixels; the bottom has no padding.
        tipView.setPadding(DisplayUtils.dp2px(15.0F), DisplayUtils.dp2px(25.0F), DisplayUtils.dp2px(15.0F), 0);
    }

    protected void showResultCount(int count) {
        // The span starts at 4, the length of the four-character prefix with its trailing space,
        // and covers the digits. For count 125 it spans 4 to 7. EXCLUSIVE_INCLUSIVE also colors
        // text inserted right after the number.
        SpannableStringBuilder style = new SpannableStringBuilder("共搜到 " + count + " 条相关结果");
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8700")),
                4, String.valueOf(count).length() + 4,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tipView.setText(style);
    }
}
