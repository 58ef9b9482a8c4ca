package com.vallenix.android.ke.ui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.ui.FbFlowLayout;

/**
 * The hot search words of the lecture search, one tappable word after another in rows; a tap hands
 * the word to the delegate.
 */
public class HotSearchWordsFlowLayout extends FbFlowLayout {

    public interface Delegate {
        void onWordClick(String word);
    }

    private Delegate delegate;

    public HotSearchWordsFlowLayout(Context context) {
        super(context);
    }

    public HotSearchWordsFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotSearchWordsFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Shows these words (in place of those shown before). */
    public void setWords(String[] words) {
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (String word : words) {
            TextView view = new TextView(getContext());
            view.setText(word);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onWordClick(word);
                }
            });
            addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
