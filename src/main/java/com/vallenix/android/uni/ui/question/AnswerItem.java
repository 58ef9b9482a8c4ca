package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.vallenix.android.servant.R;

/**
 * One numbered cell of a uni answer card. While answering (a plain State) the value is 1 done,
 * 0 not answered, anything else not answerable; in a report or solution (the State subclasses) it
 * is 1 right, 5 partly right, 10 skipped, 11 not graded, anything else (-1) wrong. A marked
 * question gets the marked drawable of its look.
 */
public class AnswerItem extends AppCompatTextView {

    /** The state of the question at a 0-based index; the cell shows index + 1. */
    public static class State {
        private final int index;
        private boolean marked;
        private boolean collected;
        private int state;

        public State(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public boolean isMarked() {
            return marked;
        }

        public void setMarked(boolean marked) {
            this.marked = marked;
        }

        public boolean isCollected() {
            return collected;
        }

        public void setCollected(boolean collected) {
            this.collected = collected;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /** A report's cell: the state is the answer's score status. */
    public static class DefaultData extends State {
        public DefaultData(int index) {
            super(index);
        }
    }

    /** A report's cell keyed by sheet item id, with the answer's status and the favourite flag. */
    public static class ReportItemData extends State {
        public ReportItemData(int index) {
            super(index);
        }

        public void setFavorite(boolean favorite) {
            setCollected(favorite);
        }

        public void setStatus(int status) {
            setState(status);
        }
    }

    /** A solution's cell, with the answer's status. */
    public static class SolutionItemData extends State {
        public SolutionItemData(int index) {
            super(index);
        }

        public void setStatus(int status) {
            setState(status);
        }
    }

    public AnswerItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public AnswerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void render(AnswerCardAdapter adapter, int position) {
        render(adapter.getAnswerItemData(position));
    }

    public void render(State state) {
        setText(String.valueOf(state.getIndex() + 1));
        boolean marked = state.isMarked();
        int background;
        int textColor = R.color.text_answer_answered;
        if (state.getClass() == State.class) {
            if (state.getState() == 1) {
                background = marked ? R.drawable.answer_btn_answered_marked : R.drawable.answer_btn_answered;
            } else if (state.getState() == 0) {
                background = marked ? R.drawable.answer_btn_not_answered_marked : R.drawable.answer_btn_not_answered;
                textColor = R.color.text_answer_not_answered;
            } else {
                background = marked ? R.drawable.answer_btn_cant_be_answered_marked : R.drawable.answer_btn_cant_be_answered;
                textColor = R.color.text_answer_cant_answer;
            }
            setBackgroundResource(background);
            setTextColor(getResources().getColor(textColor));
            return;
        }
        switch (state.getState()) {
            case 1:
                background = marked ? R.drawable.answer_btn_right_marked : R.drawable.answer_btn_right;
                break;
            case 0:
                background = marked ? R.drawable.answer_btn_not_answered_marked : R.drawable.answer_btn_not_answered;
                textColor = R.color.text_answer_not_answered;
                break;
            case 5:
                background = marked ? R.drawable.answer_btn_half_marked : R.drawable.answer_btn_half;
                break;
            case 10:
            case 11:
                background = marked ? R.drawable.answer_btn_cant_be_answered_marked : R.drawable.answer_btn_cant_be_answered;
                textColor = R.color.text_answer_cant_answer;
                break;
            default:
                background = marked ? R.drawable.answer_btn_wrong_marked : R.drawable.answer_btn_wrong;
                break;
        }
        setBackgroundResource(background);
        setTextColor(getResources().getColor(textColor));
    }
}
