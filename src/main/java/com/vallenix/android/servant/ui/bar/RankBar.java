/*
 * A back bar for a ranking screen, with a share button on the right and a checkable title. Tapping
 * the title flips its checked state and reports the new state to the RankBarDelegate, and tapping
 * share calls onShareClick. The share button starts hidden until toggleShare shows it.
 */
package com.vallenix.android.servant.ui.bar;

import com.vallenix.android.uni.ui.bar.BackBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.servant.R;

public class RankBar extends BackBar {
    public static abstract class RankBarDelegate {
        public abstract void onShareClick();

        public abstract void onTitleClick(boolean checked);

        public void delegate(RankBar bar) {
            bar.setDelegate(this);
        }
    }

    private RankBarDelegate delegate;

    public RankBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RankBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankBar(Context context) {
        super(context);
    }

    @Override
    protected void afterInflate() {
        super.afterInflate();

        // INVISIBLE keeps the share button's space in the layout; toggleShare(false) uses GONE,
        // which also gives that space up.
        rightView.setVisibility(View.INVISIBLE);
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onShareClick();
            }
        });
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the view found through getTitleId to be a CheckedTextView. It
                // toggles before calling the delegate, so tapping an unchecked title reports true.
                CheckedTextView ctv = (CheckedTextView) v;
                ctv.toggle();
                delegate.onTitleClick(ctv.isChecked());
            }
        });
    }

    public void toggleShare(boolean show) {
        if (show) {
            rightView.setVisibility(View.VISIBLE);
        } else {
            rightView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.view_rank_bar;
    }

    @Override
    protected int getRightId() {
        return R.id.checked_right;
    }

    @Override
    protected int getTitleId() {
        return R.id.text_title;
    }

    public void setDelegate(RankBarDelegate delegate) {
        this.delegate = delegate;
    }
}
