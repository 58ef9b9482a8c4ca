/*
 * Toolbar for answering questions, built as a linear layout. init inflates view_question_bar,
 * injects the @ViewId fields, sets the padding and binds one click listener per button. Each
 * listener forwards to the matching Delegate method, and all but remove and browse progress first
 * log a StatsTracker event. No listener checks delegate for null, so setDelegate must be called
 * before the first tap. Setters switch the scratch, answer card and time buttons and show a time
 * text, and applyTheme gives every button its drawable.
 */
package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.bar.NavigationBar;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.constant.UIConst;

import unnamed.DisplayUtils;
import unnamed.StatsTracker;
import unnamed.ThemeAware;
import unnamed.TimeFormatter;

public class QuestionBar extends FbLinearLayout implements ThemeAware {

    /**
     * There is one callback per button. onMore and onBrowseProgress get the value
     * DisplayUtils.position returns for the tapped button. onCollect gets the opposite of the
     * collect button's current check state.
     */
    public static abstract class Delegate {
        public abstract void onBack();

        public abstract void onScratch();

        public abstract void onAnswerCard();

        public abstract void onMore(int position);

        public abstract void onTime();

        public abstract void onCollect(boolean isChecked);

        /**
         * 去除题目
         */
        public abstract void onRemove();

        /**
         * 弹出浏览进度的悬浮框
         */
        public abstract void onBrowseProgress(int position);
    }

    /**
     * Each button except back sits inside a wrapper. Visibility is set on the wrappers, so a
     * hidden button takes its whole slot with it, while enabling and checking act on the inner
     * buttons.
     */
    @ViewId(R.id.text_back)
    protected TextView btnBack;

    @ViewId(R.id.wrapper_scratch)
    protected ViewGroup wrapperScratch;
    @ViewId(R.id.text_scratch)
    protected TextView btnScratch;

    @ViewId(R.id.wrapper_answercard)
    protected ViewGroup wrapperAnswerCard;
    @ViewId(R.id.text_answercard)
    protected TextView btnAnswerCard;

    @ViewId(R.id.wrapper_time)
    protected ViewGroup wrapperTime;
    @ViewId(R.id.text_time)
    protected CheckedTextView btnTime;

    @ViewId(R.id.wrapper_more)
    protected ViewGroup wrapperMore;
    @ViewId(R.id.text_more)
    protected TextView btnMore;

    @ViewId(R.id.wrapper_browse_progress)
    protected ViewGroup wrapperBrowseProgress;

    @ViewId(R.id.text_browse_progress)
    protected TextView btnBrowseProgress;

    @ViewId(R.id.wrapper_remove)
    protected ViewGroup wrapperRemove;

    @ViewId(R.id.text_remove)
    protected TextView btnRemove;

    @ViewId(R.id.wrapper_collect)
    protected ViewGroup wrapperCollect;

    @ViewId(R.id.text_collect)
    protected CheckedTextView btnCollect;

    /**
     * Every listener reads this field at tap time, so a later setDelegate redirects all buttons
     * without binding them again.
     */
    protected Delegate delegate;

    public QuestionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QuestionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionBar(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Inflating with a root and no attach flag adds the views to this layout. Injection must
        // follow so the ids are found among the new children.
        inflater.inflate(R.layout.view_question_bar, this);
        Injector.inject(this, this);

        // The left padding is NavigationBar.DEFAULT_PADDING, the right padding is
        // UIConst.marginNormal, and there is no vertical padding.
        setPadding(NavigationBar.DEFAULT_PADDING, 0, UIConst.marginNormal, 0);
        // bindListeners runs after injection because it dereferences every injected view.
        bindListeners();
    }

    protected void bindListeners() {
        // Browse progress, remove and collect start hidden, and nothing in this class shows their
        // wrappers again.
        wrapperBrowseProgress.setVisibility(View.GONE);
        wrapperRemove.setVisibility(View.GONE);
        wrapperCollect.setVisibility(View.GONE);
        btnBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatsTracker.getInstance().logEvent(getContext(), "fb_question_bar_back_confirm");
                delegate.onBack();
            }
        });

        btnScratch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsTracker.getInstance().logEvent(getContext(), "fb_question_bar_draft");
                delegate.onScratch();
            }
        });

        btnAnswerCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsTracker.getInstance().logEvent(getContext(), "fb_question_bar_sheet");
                delegate.onAnswerCard();
            }
        });

        btnTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsTracker.getInstance().logEvent(getContext(), "fb_question_bar_time");
                delegate.onTime();
            }
        });

        btnMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsTracker.getInstance().logEvent(getContext(), "fb_question_bar_more");
                // The position is computed at tap time from the More button and passed to onMore
                // unchanged.
                int position = DisplayUtils.position(btnMore);
                delegate.onMore(position);
            }
        });

        btnCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked is read before anything changes it, and the bar never toggles the
                // button itself. Both the event name and the onCollect argument describe the
                // requested change, e.g. an unchecked button logs the collect event and sends
                // true, and the delegate must update the check state.
                if (!btnCollect.isChecked()) {
                    StatsTracker.getInstance().logEvent(getContext(),
                            "fb_solution_bar_collect");
                } else {
                    StatsTracker.getInstance().logEvent(getContext(),
                            "fb_solution_bar_cancel_collect");
                }
                delegate.onCollect(!btnCollect.isChecked());
            }
        });

        btnRemove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled only while the synchronous onRemove call runs and enabled
                // again once it returns. If onRemove throws, the enable call is never reached.
                btnRemove.setEnabled(false);
                delegate.onRemove();
                btnRemove.setEnabled(true);
            }
        });

        btnBrowseProgress.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the other buttons, this one forwards the position to the delegate without
                // logging an event.
                int position = DisplayUtils.position(btnBrowseProgress);
                delegate.onBrowseProgress(position);
            }
        });
    }

    /**
     * Both flags are set in one call, and the time and other buttons are left as they are.
     */
    public final void setScratchAndAnswerCardEnabled(boolean scratchEnabled,
            boolean answercardEnabled) {
        btnScratch.setEnabled(scratchEnabled);
        btnAnswerCard.setEnabled(answercardEnabled);
    }

    public final void disableScratch(boolean scratchEnabled) {
        btnScratch.setEnabled(false);
    }

    public final void setTimeEnabled(boolean enabled) {
        btnTime.setEnabled(enabled);
    }

    /**
     * The shown text is whatever TimeFormatter.formatDuration makes of the seconds count. The
     * check state is separate and is set through setTimeChecked.
     */
    public final void setTimeText(int seconds) {
        btnTime.setText(TimeFormatter.formatDuration(seconds));
    }

    /**
     * btnTime is a CheckedTextView, so its selector drawable can show the checked state. The bar
     * never changes that state on its own, not even on tap.
     */
    public final void setTimeChecked(boolean checked) {
        btnTime.setChecked(checked);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // The bar gets a background colour and each button a selector drawable, including buttons
        // whose wrappers are hidden. btnTime also gets a text colour because it shows the time
        // text.
        getThemePlugin().applyBackgroundColor(this, com.easemob.helpdeskdemo.R.color.bg_bar);
        getThemePlugin().applyBackground((View) btnBack, R.drawable.selector_bar_item_back);
        getThemePlugin().applyBackground((View) btnScratch, R.drawable.selector_bar_item_scratch);
        getThemePlugin().applyBackground((View) btnAnswerCard, R.drawable.selector_bar_item_answercard);
        getThemePlugin().applyBackground((View) btnMore, R.drawable.selector_bar_item_question_more);
        getThemePlugin().applyBackground((View) btnBrowseProgress, R.drawable.selector_bar_item_browse_progress);
        getThemePlugin().applyBackground((View) btnRemove, R.drawable.selector_bar_item_remove);
        getThemePlugin().applyBackground((View) btnCollect, R.drawable.selector_bar_item_collect);
        getThemePlugin().applyTextColor(btnTime, R.color.bar_time);
        getThemePlugin().applyBackground((View) btnTime, R.drawable.selector_bar_item_time);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

}
