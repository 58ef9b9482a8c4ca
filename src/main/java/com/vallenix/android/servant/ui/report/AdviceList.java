/*
 * Lists advice strings vertically, one `AdviceItem` per string, rebuilding the whole list on each
 * `render` call.
 */
package com.vallenix.android.servant.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.vallenix.android.common.ui.container.FbLinearLayout;

public class AdviceList extends FbLinearLayout {

    public AdviceList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdviceList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdviceList(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
    }

    public void render(String[] advices) {
        // Clears earlier rows first, so each call replaces the list instead of adding to it.
        removeAllViews();
        // A null array leaves the list empty.
        if (advices != null) {
            for (String advice : advices) {
                AdviceItem item = new AdviceItem(getContext());
                item.render(advice);
                // Each row fills the list's width and is only as tall as its content.
                addView(item, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
