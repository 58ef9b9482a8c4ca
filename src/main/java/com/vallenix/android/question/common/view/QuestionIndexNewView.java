/*
 * A vertical header bar above a question that shows a title, an optional "current/total" counter
 * and an optional unsure toggle. Its background color is picked by Mode. setTitle and configure
 * both route into bind with defaults filled in, and bind resets every part of the bar on each
 * call. The unsure state lives in the icon's view tag, which setUnsure writes and the click
 * handler reads and flips.
 */
package com.vallenix.android.question.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.question.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ActionLogger;

public class QuestionIndexNewView extends FbLinearLayout {

    /**
     * Each mode carries the color resource that bind applies as the bar's background.
     */
    public enum Mode {
        QUESTION(R.color.question_index_bg_question),
        SOLUTION_NO_ANSWER(R.color.question_index_bg_solution_default),
        SOLUTION_WRONG(R.color.question_index_bg_solution_wrong),
        SOLUTION_RIGHT(R.color.question_index_bg_solution_right);

        private final int colorId;

        Mode(int colorId) {
            this.colorId = colorId;
        }

        /**
         * Returns the stored resource id, which bind passes to setBackgroundResource.
         */
        public int getColorRes(Context context) {
            return this.colorId;
        }
    }

    @BindView
    TextView titleView;
    @BindView
    ImageView unsureView;
    @BindView
    TextView indexView;

    public QuestionIndexNewView(Context context) {
        this(context, null);
    }

    public QuestionIndexNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionIndexNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shorter constructors chain down to this one, so initView runs once for each way the
        // view is created.
        initView(context);
    }

    protected void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.question_index_new_view, this);
        ButterKnife.bind(this);
    }

    public QuestionIndexNewView setTitle(String title) {
        // Size 0 hides the counter and showUnsure false hides the toggle, leaving only the title
        // on the question-mode background.
        return bind(title, 0, 0, false, false, Mode.QUESTION, null);
    }

    public QuestionIndexNewView configure(String title, int size, int progress, boolean showUnsure, boolean unsure, Mode mode) {
        return bind(title, size, progress, showUnsure, unsure, mode, null);
    }

    /**
     * 为index设定title，size，progress，
     * 以及是否显示unsure按钮, 以及unsure按钮的回调
     */
    public QuestionIndexNewView bind(String title, int size, int progress, boolean showUnsure, boolean unsure, Mode mode, OnUnsureChangedListener listener) {
        setBackgroundResource(mode.getColorRes(getContext()));
        titleView.setText(title);

        if (size > 0) {
            // progress is zero-based but shown one-based: progress 4 with size 20 reads "5/20".
            String text = String.format("%s/%s", progress + 1, size);
            indexView.setText(text);
            indexView.setVisibility(VISIBLE);
        } else {
            indexView.setVisibility(GONE);
        }

        if (showUnsure) {
            unsureView.setVisibility(VISIBLE);
            // setUnsure must run before any click, since the handler unboxes the tag and needs a
            // Boolean stored there.
            setUnsure(unsure);
            // Each bind replaces the previous click listener, so only the most recently passed
            // listener is notified.
            unsureView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the stored state, redraws the icon, then tells the listener the new
                    // value; the event log and click tracking run on every toggle.
                    boolean isUnSure = !(Boolean) unsureView.getTag();
                    setUnsure(isUnSure);
                    if (listener != null) {
                        listener.onUnsureChanged(isUnSure);
                    }
                    ActionLogger.logEvent(10030023L, new Object[0]);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            unsureView.setVisibility(GONE);
        }

        return this;
    }

    /**
     * 根据不确定状态设置相应UI
     */
    private void setUnsure(boolean unsure) {
        unsureView.setTag(unsure);
        if (unsure) {
            unsureView.setImageResource(R.drawable.question_unsure_selected);
        } else {
            unsureView.setImageResource(R.drawable.question_unsure_normal);
        }
    }

    public interface OnUnsureChangedListener {
        void onUnsureChanged(boolean unsure);
    }
}
