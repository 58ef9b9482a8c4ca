/*
 * Draws one numbered answer button in the answer card and colours it from an AnswerState. The
 * state arrives either through bindAdapter, which asks the adapter for the state at a position, or
 * directly through setState. A StatusAnswerState picks the answered, not-answered or unavailable
 * look. Any other state is cast to ScoredAnswerState and drawn as not answered, removed, correct,
 * wrong or partial. Taps on the inner button reach the listener stored by the overridden
 * setOnClickListener and are then reported to the SensorsData tracking helper.
 */
package com.vallenix.android.question.common.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.question.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.AnswerStatusUtils;
import unnamed.DisplayUtils;

public class AnswerItem extends FbRelativeLayout {

    @BindView
    TextView button;
    @BindView
    ImageView unsureView;
    private OnClickListener clickListener;

    /**
     * Holds the zero-based index shown on the button and the marked and unsure flags. Both flags
     * start false, and this class gives them no setters.
     */
    public static class AnswerState {
        private final int index;
        private boolean marked;
        private boolean unsure;

        public AnswerState(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public boolean isMarked() {
            return marked;
        }

        public boolean isUnsure() {
            return unsure;
        }
    }

    /**
     * Adds a status code that updateScoreView reads through AnswerStatusUtils.
     * ExerciseReportHeader sets it from each answer report.
     */
    public static class ScoredAnswerState extends AnswerState {
        private int status;

        public ScoredAnswerState(int index) {
            super(index);
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Status-mode state with its index fixed at 0. Its status is read as 1 for answered, 0 for not
     * answered and any other value for unavailable, and the class gives it no setter.
     */
    public static class StatusAnswerState extends AnswerState {
        protected StatusAnswerState() {
            super(0);
        }

        private int status;

        public int getStatus() {
            return status;
        }
    }

    private AnswerState state;

    /**
     * Square item size in pixels. AnswerCard uses the width to work out its column gaps.
     */
    public static final int ITEM_WIDTH = DisplayUtils.dp2px(44);
    public static final int ITEM_HEIGHT = DisplayUtils.dp2px(44);

    public AnswerItem(Context context) {
        super(context);
    }

    public AnswerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);

        inflater.inflate(R.layout.question_answer_item, this);
        ButterKnife.bind(this, this);
        // Only the inner button takes clicks, so a listener given to this view fires on button
        // taps.
        button.setOnClickListener(this::onButtonClick);
    }

    private void onButtonClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        // Tracking runs after the listener, whether or not a listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void bindAdapter(AnswerCardAdapter adapter, int position) {
        setState(adapter.getAnswerState(position));
    }

    public void setState(AnswerState state) {
        this.state = state;
        // The label is one-based: index 0 shows 1.
        final String text = String.valueOf(state.getIndex() + 1);
        button.setText(text);

        if (state instanceof StatusAnswerState) {
            final StatusAnswerState statusAnswerState = (StatusAnswerState) state;
            updateStatusView(statusAnswerState);
        } else {
            final ScoredAnswerState statusAnswerState = (ScoredAnswerState) state;
            updateScoreView(statusAnswerState);
        }
    }

    private void updateStatusView(StatusAnswerState state) {
        final int backgroundResId;
        final int textColorResId;
        // Each branch picks a drawable and a text colour. The marked flag switches to the _marked
        // variant of the drawable.
        if (state.getStatus() == 1) {
            backgroundResId = state.isMarked() ? R.drawable.answer_btn_answered_marked :
                    R.drawable.answer_btn_answered;
            textColorResId = R.color.text_answer_answered;
        } else if (state.getStatus() == 0) {
            backgroundResId = state.isMarked() ? R.drawable.answer_btn_not_answered_marked :
                    R.drawable.answer_btn_not_answered;
            textColorResId = R.color.text_answer_not_answered;
        } else {
            backgroundResId = state.isMarked() ? R.drawable.answer_btn_cant_be_answered_marked :
                    R.drawable.answer_btn_cant_be_answered;
            textColorResId = R.color.text_answer_cant_answer;
        }
        button.setBackgroundResource(backgroundResId);
        button.setTextColor(getResources().getColor(textColorResId));

        // Only status mode touches the unsure badge. Score mode leaves its visibility unchanged.
        if (state.isUnsure()) {
            unsureView.setImageResource(R.drawable.question_unsure_selected);
            unsureView.setVisibility(View.VISIBLE);
        } else {
            unsureView.setVisibility(View.GONE);
        }
    }

    private void updateScoreView(ScoredAnswerState state) {
        int backgroundResId;
        // Correct, wrong and partial states keep this default colour. Only the not-answered and
        // removed states override it.
        int textColorResId = R.color.text_answer_answered;
        // The checks run in order, so a status that matches several predicates takes the first
        // match. A status that matches none gets the half drawable.
        if (AnswerStatusUtils.isNotAnswered(state.getStatus())) {
            backgroundResId = state.isMarked() ? R.drawable.answer_btn_not_answered_marked :
                    R.drawable.answer_btn_not_answered;
            textColorResId = R.color.text_answer_not_answered;
        } else if (AnswerStatusUtils.isRemoved(state.getStatus())) {
            backgroundResId = state.isMarked() ? R.drawable.answer_btn_cant_be_answered_marked :
                    R.drawable.answer_btn_cant_be_answered;
            textColorResId = R.color.text_answer_cant_answer;
        } else if (AnswerStatusUtils.isCorrect(state.getStatus())) {
            backgroundResId = state.isMarked() ? R.drawable.answer_btn_right_marked :
                    R.drawable.answer_btn_right;
        } else if (AnswerStatusUtils.isWrong(state.getStatus())) {
            backgroundResId = state.isMarked() ? R.drawable.answer_btn_wrong_marked :
                    R.drawable.answer_btn_wrong;
        } else {
            backgroundResId = state.isMarked() ? R.drawable.answer_btn_half_marked :
                    R.drawable.answer_btn_half;
        }
        button.setBackgroundResource(backgroundResId);
        button.setTextColor(getResources().getColor(textColorResId));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }
}
