/*
 * Base for the search pages: it owns a small grey result-count text, created once the host
 * activity exists, and declares the search, clear and reload calls that SearchActivity makes on
 * each page.
 */
package com.vallenix.android.module.ti.search.home;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.ti.R;

import unnamed.DisplayUtils;

public abstract class SearchBaseFragment extends FbFragment {

    protected TextView resultText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subclasses must call super first, because resultText is null until this runs.
        createResultText();
    }

    protected void createResultText() {
        resultText = new TextView(getContext());
        resultText.setTextSize(12.0f);
        resultText.setTextColor(getContext().getResources().getColor(R.color.ti_color_8a9095));
        resultText.setPadding(DisplayUtils.dp2px(15f), DisplayUtils.dp2px(25f), DisplayUtils.dp2px(15f), 0);
    }

    /**
     * Colors only the number: for count 42 the span starts at the end of the ti_total_get text and
     * runs two characters, so the words around it keep the grey color.
     */
    protected void showResultCount(int count) {
        SpannableStringBuilder span = new SpannableStringBuilder(getString(R.string.ti_total_get) + count + getString(R.string.ti_relate_result));
        span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.ti_color_ff8700)),
                getString(R.string.ti_total_get).length(),
                getString(R.string.ti_total_get).length() + String.valueOf(count).length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        resultText.setText(span);
    }

    public void setResultVisible(boolean isShown) {
        resultText.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    public abstract void search(String content, boolean addSearchHistory);

    public abstract void clearSearch();

    public abstract void reload();
}
