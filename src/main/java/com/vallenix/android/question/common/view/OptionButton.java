package com.vallenix.android.question.common.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** Round option buttons; a single one shows a question's number on an answer card, coloured by its result. */
public class OptionButton {

    /** How an option of a question being answered stands: picked or not. */
    public enum QuestionState {
        UNSELECTED, SELECTED
    }

    public enum SolutionState {
        SOLUTION_STATE_UNSELECTED, SOLUTION_STATE_CORRECT, SOLUTION_STATE_INCORRECT, SOLUTION_STATE_PARTIAL, SOLUTION_STATE_SCORED
    }

    public static class SingleOptionButton extends TextView {
        private SolutionState solutionState = SolutionState.SOLUTION_STATE_UNSELECTED;
        private float rate;

        public SingleOptionButton(Context context) {
            super(context);
            setPadding(16, 16, 16, 16);
        }

        public SingleOptionButton(Context context, android.util.AttributeSet attrs) {
            super(context, attrs);
            setPadding(16, 16, 16, 16);
        }

        /** Unanswered: grey; right: green; wrong: red. */
        public void setSolutionState(String text, SolutionState state) {
            show(text, state, state == SolutionState.SOLUTION_STATE_CORRECT ? 1 : 0);
        }

        /** Some of a multiple choice's right options: orange. */
        public void setPartialCorrectRate(String text, float rate) {
            show(text, SolutionState.SOLUTION_STATE_PARTIAL, rate);
        }

        /** A marked question's share of its score: green from half of it, orange below. */
        public void setScoreRate(String text, float rate) {
            show(text, SolutionState.SOLUTION_STATE_SCORED, rate);
        }

        private void show(String text, SolutionState state, float rate) {
            this.solutionState = state;
            this.rate = rate;
            setText(text);
            int color;
            switch (state) {
                case SOLUTION_STATE_CORRECT:
                    color = Color.parseColor("#2BB673");
                    break;
                case SOLUTION_STATE_INCORRECT:
                    color = Color.parseColor("#E5534B");
                    break;
                case SOLUTION_STATE_PARTIAL:
                    color = Color.parseColor("#F5A623");
                    break;
                case SOLUTION_STATE_SCORED:
                    color = Color.parseColor(rate >= 0.5f ? "#2BB673" : "#F5A623");
                    break;
                default:
                    color = Color.parseColor("#C8CCD2");
            }
            setBackgroundColor(color);
            setTextColor(state == SolutionState.SOLUTION_STATE_UNSELECTED ? Color.BLACK : Color.WHITE);
        }

        public SolutionState getSolutionState() {
            return solutionState;
        }

        public float getRate() {
            return rate;
        }
    }
}
