package com.vallenix.android.question.common.view;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChoiceTypeUtils;

/**
 * A question's options to pick from, one mark each ("A. text"): one at most for a single choice or
 * true or false, any number for a multiple choice. It tells each change of the picked options and of
 * the options' states.
 */
public class OptionPanel extends LinearLayout {

    public interface ChoiceChangedListener {
        void onChoiceChanged(int[] choices);
    }

    public interface StateChangeListener {
        void onStateChanged(OptionButton.QuestionState[] states);
    }

    private final boolean multi;
    private final List<CheckBox> options = new ArrayList<>();
    private ChoiceChangedListener choiceChangedListener;
    private StateChangeListener stateChangeListener;

    private OptionPanel(Context context, boolean multi) {
        super(context);
        setOrientation(VERTICAL);
        this.multi = multi;
    }

    public static OptionPanel create(Context context, int questionType) {
        return new OptionPanel(context, ChoiceTypeUtils.isMultiChoice(questionType));
    }

    /** Shows the options, those SELECTED in {@code states} picked. */
    public void render(int questionType, String[] texts, OptionButton.QuestionState[] states) {
        removeAllViews();
        options.clear();
        for (int i = 0; i < texts.length; i++) {
            CheckBox option = new CheckBox(getContext());
            option.setText(String.format("%s. %s", (char) ('A' + i), texts[i]));
            option.setChecked(states != null && i < states.length && states[i] == OptionButton.QuestionState.SELECTED);
            option.setOnClickListener(v -> onOptionClicked((CheckBox) v));
            options.add(option);
            addView(option);
        }
    }

    private void onOptionClicked(CheckBox clicked) {
        if (!multi) {
            for (CheckBox other : options) {
                other.setChecked(other == clicked);
            }
        }
        if (stateChangeListener != null) {
            OptionButton.QuestionState[] states = new OptionButton.QuestionState[options.size()];
            for (int i = 0; i < states.length; i++) {
                states[i] = options.get(i).isChecked() ? OptionButton.QuestionState.SELECTED : OptionButton.QuestionState.UNSELECTED;
            }
            stateChangeListener.onStateChanged(states);
        }
        if (choiceChangedListener != null) {
            int[] choices = getChoices();
            choiceChangedListener.onChoiceChanged(choices != null ? choices : new int[0]);
        }
    }

    /** The picked options' indexes, or null with none picked. */
    public int[] getChoices() {
        List<Integer> picked = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isChecked()) {
                picked.add(i);
            }
        }
        if (picked.isEmpty()) {
            return null;
        }
        int[] choices = new int[picked.size()];
        for (int i = 0; i < choices.length; i++) {
            choices[i] = picked.get(i);
        }
        return choices;
    }

    public void setChoiceChangedListener(ChoiceChangedListener listener) {
        this.choiceChangedListener = listener;
    }

    public void setStateChangeListener(StateChangeListener listener) {
        this.stateChangeListener = listener;
    }
}
