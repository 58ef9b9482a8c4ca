package com.vallenix.android.servant.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.theme.IThemable;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.util.UniAnswerUtils;

/**
 * One numbered answer-card button whose background and text color show a question or solution
 * state. The colors are re-applied when the theme changes.
 */
public class AnswerItem extends FbRelativeLayout implements IThemable {

    private static final int HEIGHT = UIUtils.dip2pix(45);

    @ViewId(R.id.btn_answer)
    private TextView button;

    private AnswerItemData data;
    private OnClickListener listener;

    public AnswerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnswerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerItem(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_answer_item, this);
        setMinimumHeight(HEIGHT);
        // Must follow the inflate so that the ids it binds exist in this view.
        Injector.inject(this, this);
        // Taps land on the inner button, so the button forwards them to the listener stored by
        // setOnClickListener.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void render(AnswerCardAdapter adapter, int position) {
        render(adapter.getAnswerItemData(position));
    }

    public void render(AnswerItemData data) {
        this.data = data;
        // Indices are zero-based, so index 0 shows as "1".
        String text = String.valueOf(data.getQuestionIndex() + 1);
        button.setText(text);

        if (data instanceof AnswerItemQuestionData) {
            renderQuestion((AnswerItemQuestionData) data);
        } else {
            // Anything that is not question data is cast to solution data, so a plain
            // AnswerItemData fails here.
            renderSolution((AnswerItemSolutionData) data);
        }
    }

    private void renderQuestion(AnswerItemQuestionData data) {
        int backgroundId, textColorId;
        if (data.getAnswerStatus() == AnswerItemQuestionData.STATUS_ANSWERED) {
            backgroundId = data.isMarked() ? R.drawable.answer_btn_answered_marked
                    : R.drawable.answer_btn_answered;
            textColorId = R.color.text_answer_answered;
        } else if (data.getAnswerStatus() == AnswerItemQuestionData.STATUS_NOT_ANSWERED) {
            backgroundId = data.isMarked() ? R.drawable.answer_btn_not_answered_marked
                    : R.drawable.answer_btn_not_answered;
            textColorId = R.color.text_answer_not_answered;
        } else {
            // Any status other than STATUS_ANSWERED or STATUS_NOT_ANSWERED, including
            // STATUS_CANT_BE_ANSWERED, gets the can't-be-answered style.
            backgroundId = data.isMarked() ? R.drawable.answer_btn_cant_be_answered_marked
                    : R.drawable.answer_btn_cant_be_answered;
            textColorId = R.color.text_answer_cant_answer;
        }

        getThemePlugin().applyBackgroundDrawable(button, backgroundId)
                .applyTextColor(button, textColorId);
    }

    private void renderSolution(AnswerItemSolutionData data) {
        // Every branch below replaces this background. The text color default is kept for correct,
        // wrong and half statuses.
        int backgroundId = R.drawable.answer_btn_cant_be_answered_marked;
        int textColorId = R.color.text_answer_answered;

        if (UniAnswerUtils.isStatusNoAnswer(data.getStatus())) {
            backgroundId = data.isMarked() ? R.drawable.answer_btn_not_answered_marked
                    : R.drawable.answer_btn_not_answered;
            textColorId = R.color.text_answer_not_answered;
        } else if (UniAnswerUtils.isStatusCantAnswer(data.getStatus())) {
            backgroundId = data.isMarked() ? R.drawable.answer_btn_cant_be_answered_marked
                    : R.drawable.answer_btn_cant_be_answered;
            textColorId = R.color.text_answer_cant_answer;
        } else if (UniAnswerUtils.isStatusCorrect(data.getStatus())) {
            backgroundId = data.isMarked() ? R.drawable.answer_btn_right_marked
                    : R.drawable.answer_btn_right;
        } else if (UniAnswerUtils.isStatusWrong(data.getStatus())) {
            backgroundId = data.isMarked() ? R.drawable.answer_btn_wrong_marked
                    : R.drawable.answer_btn_wrong;
        } else {
            // Statuses that match none of the four checks get the half style.
            backgroundId = data.isMarked() ? R.drawable.answer_btn_half_marked
                    : R.drawable.answer_btn_half;
        }

        getThemePlugin().applyBackgroundDrawable(button, backgroundId)
                .applyTextColor(button, textColorId);
    }

    /**
     * Overridden so the listener is never attached to this layout itself. It runs only when the
     * inner button is clicked.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }

    @Override
    public void applyTheme() {
        // Redraws with the current theme. Before the first render there is nothing to redraw.
        if (data != null) {
            render(data);
        }
    }

    public static class AnswerItemData {

        private final int questionIndex;
        /**
         * Mutable, unlike the index, so marking can change without new data.
         */
        private boolean isMarked;

        public AnswerItemData(int questionIndex) {
            this.questionIndex = questionIndex;
        }

        public int getQuestionIndex() {
            return questionIndex;
        }

        public boolean isMarked() {
            return isMarked;
        }

        public void setIsMarked(boolean isMarked) {
            this.isMarked = isMarked;
        }
    }

    public static class AnswerItemQuestionData extends AnswerItemData {

        public AnswerItemQuestionData(int questionIndex) {
            super(questionIndex);
        }

        public static final int STATUS_ANSWERED = 1;
        public static final int STATUS_NOT_ANSWERED = 0;

        public static final int STATUS_CANT_BE_ANSWERED = -1;

        /**
         * Stays STATUS_NOT_ANSWERED (0) until set.
         */
        private int answerStatus;

        public int getAnswerStatus() {
            return answerStatus;
        }

        public void setAnswerStatus(int answerStatus) {
            this.answerStatus = answerStatus;
        }
    }

    public static class AnswerItemSolutionData extends AnswerItemData {

        private int status;

        public AnswerItemSolutionData(int questionIndex) {
            super(questionIndex);
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
