/*
 * Builds a vertical icon-and-text item whose appearance follows checked and enabled state. init
 * inflates the layout, reads the BarItem attributes, applies them and wires clicks. Clicks on the
 * whole item are forwarded through the image, which calls the caller's listener only while
 * enabled. setChecked and setEnabled refresh the drawable state, and the image, which duplicates
 * the parent's state, redraws to match.
 */
package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.live.puzzle.R;

import unnamed.ViewHelper;

/**
 * 条目，带有图标和文字
 */
public class BarItem extends FbLinearLayout implements Checkable {

    /**
     * Single-entry state arrays that onCreateDrawableState merges in.
     */
    private static final int[] checkedState = new int[]{android.R.attr.state_checked};
    private static final int[] enabledState = new int[]{android.R.attr.state_enabled};
    /**
     * Set by the overridden setOnClickListener, so the view's real click listener stays the
     * forwarding one installed in init.
     */
    private OnClickListener clickListener;
    private boolean checked = false;

    public BarItem(Context context) {
        super(context);
    }

    public BarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(2131493822, this);
        setOrientation(LinearLayout.VERTICAL);

        ViewHelper.setTextSize(getTextView(), R.dimen.text_small);
        // Lets the image's drawable select its checked and enabled variants from this item's
        // drawable state.
        getImageView().setDuplicateParentStateEnabled(true);

        // The indices below follow the attribute order of R.styleable.BarItem: 0 clickable
        // (default true), 1 src, 2 padding, 3 text.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.BarItem, 0, 0);
        Drawable src = ta.getDrawable(1);
        String text = ta.getString(3);
        boolean clickable = ta.getBoolean(0, true);
        int padding = ta.getDimensionPixelSize(2, 0);
        ta.recycle();

        // The default of 0 leaves the image's padding from the layout untouched.
        if (padding != 0) {
            getImageView().setPadding(padding, padding, padding, padding);
        }
        // With clickable false no listener is installed, so a listener passed to
        // setOnClickListener is stored but never called.
        if (clickable) {
            getImageView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Disabled items swallow the click instead of reaching the caller.
                    if (clickListener != null && isEnabled()) {
                        clickListener.onClick(view);
                    }
                }
            });
            // Calls super because this class's own setOnClickListener only stores the listener.
            // Taps on the item are handed to the image, so both paths pass through the enabled
            // check above.
            super.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewHelper.performClick(getImageView());
                }
            });
        }
        bindContent(src, text);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Only the drawable state changes; no listener is notified of the check.
        this.checked = checked;
        refreshDrawableState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refreshDrawableState();
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // Also refreshes the image so its duplicated parent state is re-read.
        getImageView().refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (isEnabled() && isChecked()) {
            // Reserves one extra slot per merged state: two when enabled and checked, one when
            // only one of them holds.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
            mergeDrawableStates(drawableState, enabledState);
            mergeDrawableStates(drawableState, checkedState);
            return drawableState;
        } else if (isEnabled()) {
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, enabledState);
            return drawableState;
        } else if (isChecked()) {
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, checkedState);
            return drawableState;
        }
        return super.onCreateDrawableState(extraSpace);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    public void bindContent(Drawable src, String text) {
        getImageView().setImageDrawable(src);
        getTextView().setText(text);
    }

    private ImageView getImageView() {
        // Looked up on every call rather than cached.
        return (ImageView) findViewById(R.id.image);
    }

    private TextView getTextView() {
        // The text view id comes from a different R class than the image id.
        return (TextView) findViewById(com.vallenix.android.servant.R.id.text);
    }

}
