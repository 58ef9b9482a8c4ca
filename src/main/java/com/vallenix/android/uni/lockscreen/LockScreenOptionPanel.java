package com.vallenix.android.uni.lockscreen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.question.data.answer.ChoiceAnswer;
import com.vallenix.android.question.common.view.OptionButton;
import com.vallenix.android.uni.ui.question.OptionPanel;

/**
 * The lock screen's options, one pick at a time, on the practice screens' option panel. A wrong
 * pick stays marked in red until another option is picked.
 */
public class LockScreenOptionPanel extends OptionPanel {

    private static final int SINGLE_CHOICE = 1;

    private final com.vallenix.android.question.common.view.OptionPanel options;

    private LockScreenOptionPanel(Context context) {
        super(context);
        options = com.vallenix.android.question.common.view.OptionPanel.create(context, SINGLE_CHOICE);
        options.setChoiceChangedListener(choices -> {
            if (delegate != null) {
                delegate.onAnswerChange(choices);
            }
        });
        addView(options, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static LockScreenOptionPanel newInstance(Context context) {
        return new LockScreenOptionPanel(context);
    }

    /** Shows the options with the user's pick; {@code right} false marks that pick wrong. */
    public void render(int courseId, String[] texts, ChoiceAnswer userAnswer, boolean right) {
        OptionButton.QuestionState[] states = new OptionButton.QuestionState[texts.length];
        java.util.Arrays.fill(states, OptionButton.QuestionState.UNSELECTED);
        int picked = -1;
        if (userAnswer != null && userAnswer.getChoice() != null && !userAnswer.getChoice().isEmpty()) {
            picked = Integer.parseInt(userAnswer.getChoice().split(",")[0]);
            states[picked] = OptionButton.QuestionState.SELECTED;
        }
        options.render(SINGLE_CHOICE, texts, states);
        if (!right && picked >= 0) {
            View option = ((ViewGroup) options).getChildAt(picked);
            ((TextView) option).setTextColor(Color.RED);
        }
    }
}
