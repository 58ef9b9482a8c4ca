/*
 * Navigation bar with a back item on the left and a text item on the right. It reuses BackBar's
 * title and back handling but swaps in its own layout and container ids. Taps on the right item go
 * to an optional FinishListener. setRightText finds and styles the right CheckedTextView, and
 * setRightTextSize and getRightTextView depend on that lookup having run.
 */
package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.servant.R;

public class BackAndFinishBar extends BackBar {

    /**
     * Receives taps on the right item once setDelegate has stored it. With no listener stored,
     * those taps do nothing.
     */
    public abstract static class FinishListener {
        public abstract void onFinish();
    }

    /** A finish listener that takes the right item's tap as {@link #onRightClick()}. */
    public abstract static class BackAndFinishBarDelegate extends FinishListener {
        public abstract void onRightClick();

        @Override
        public void onFinish() {
            onRightClick();
        }
    }

    /**
     * Assigned only in setRightText and null before that call.
     */
    private CheckedTextView rightTextView;
    private FinishListener finishListener;

    public BackAndFinishBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackAndFinishBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackAndFinishBar(Context context) {
        super(context);
    }

    @Override
    protected final void initViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initViews(context, inflater, attrs);
        // Keeps DEFAULT_PADDING on the left and the current top and bottom padding, but sets the
        // right padding to 0.
        setPadding(DEFAULT_PADDING, getPaddingTop(), 0, getPaddingBottom());
    }

    @Override
    public final void parseAttributes(AttributeSet attrs) {
        super.parseAttributes(attrs);
    }

    @Override
    public final void setupViews() {
        super.setupViews();

        // The listener reads finishListener at tap time, so a delegate set after setupViews still
        // takes effect.
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        });
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_back_and_finish_bar;
    }

    /**
     * The left and right ids name containers in view_back_and_finish_bar, and they differ from
     * BackBar's left id. The title id is the same one BackBar uses.
     */
    @Override
    public final int getLeftId() {
        return R.id.checked_left_container;
    }

    @Override
    public final int getRightId() {
        return R.id.checked_right_container;
    }

    @Override
    public final int getTitleId() {
        return com.easemob.helpdeskdemo.R.id.text_title;
    }

    /**
     * The view is looked up again on each call. textResId is handed to setText as a String, so it
     * is shown as given. The background is removed and the text colour comes from the
     * selector_text_white colour state list, so it follows the view's state.
     */
    public void setRightText(String textResId) {
        rightTextView = (CheckedTextView) findViewById(R.id.checked_right_view);
        rightTextView.setBackgroundDrawable(null);
        rightTextView.setText(textResId);
        rightTextView.setTextColor(getResources().getColorStateList(R.color.selector_text_white));
    }

    /**
     * setRightText must have run first, because rightTextView is only assigned there. The value
     * goes to TextView.setTextSize(float), so it is read as scaled sp.
     */
    public void setRightTextSize(float resId) {
        rightTextView.setTextSize(resId);
    }

    /**
     * Any FinishListener works. A BackAndFinishBarDelegate turns the tap into onRightClick.
     */
    public void setDelegate(FinishListener delegate) {
        finishListener = delegate;
    }

    public View getLeftView() {
        return leftView;
    }

    /** The right text view, once {@link #setRightText} has set it up. */
    public CheckedTextView getRightTextView() {
        return rightTextView;
    }

}
