package com.vallenix.android.question.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.accessory.OptionAccessory;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.ChoiceAnswer;

import java.util.ArrayList;
import java.util.List;

import unnamed.QuestionViewModel;

/**
 * A choice question's page: the question's text and one button per option. A single choice keeps
 * one option picked, a multiple choice (types 2 and 3) any number; each change is saved in the
 * view model of {@link #getViewModel()} as a {@link ChoiceAnswer} of the picked indexes.
 */
public abstract class BaseChoiceFragment extends Fragment {

    public static final String KEY_TI_COURSE = "key.ti.course";
    public static final String KEY_QUESTION_ID = "key.question.id";

    protected long questionId;
    protected String tiCourse;
    protected final List<CheckBox> optionViews = new ArrayList<>();
    protected TextView contentView;
    protected LinearLayout optionPanel;

    public static Bundle createArgs(long qid, String tiCourse) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TI_COURSE, tiCourse);
        bundle.putLong(KEY_QUESTION_ID, qid);
        return bundle;
    }

    public abstract QuestionViewModel getViewModel();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ScrollView root = new ScrollView(inflater.getContext());
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(32, 32, 32, 32);
        contentView = new TextView(inflater.getContext());
        contentView.setTextSize(16);
        column.addView(contentView);
        optionPanel = new LinearLayout(inflater.getContext());
        optionPanel.setOrientation(LinearLayout.VERTICAL);
        column.addView(optionPanel);
        root.addView(column);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        questionId = getArguments().getLong(KEY_QUESTION_ID);
        tiCourse = getArguments().getString(KEY_TI_COURSE);
        getViewModel().getQuestion(questionId).observe(getViewLifecycleOwner(), question -> {
            if (question != null) {
                renderQuestion(question);
            }
        });
    }

    protected void renderQuestion(Question question) {
        contentView.setText(question.getContent());
        LinearLayout panel = optionPanel;
        panel.removeAllViews();
        optionViews.clear();
        String[] options = options(question);
        int[] picked = picked(getViewModel().getAnswer(questionId));
        boolean multi = isMultiChoice(question.getType());
        for (int i = 0; i < options.length; i++) {
            CheckBox option = new CheckBox(getContext());
            option.setText(String.format("%s. %s", (char) ('A' + i), options[i]));
            for (int p : picked) {
                option.setChecked(option.isChecked() || p == i);
            }
            option.setOnClickListener(v -> onOptionClicked((CheckBox) v, multi));
            optionViews.add(option);
            panel.addView(option);
        }
    }

    private void onOptionClicked(CheckBox clicked, boolean multi) {
        if (!multi) {
            for (CheckBox other : optionViews) {
                other.setChecked(other == clicked);
            }
        }
        List<Integer> choices = new ArrayList<>();
        for (int i = 0; i < optionViews.size(); i++) {
            if (optionViews.get(i).isChecked()) {
                choices.add(i);
            }
        }
        int[] picked = new int[choices.size()];
        for (int i = 0; i < picked.length; i++) {
            picked[i] = choices.get(i);
        }
        getViewModel().saveAnswer(questionId, new ChoiceAnswer(picked));
    }

    protected boolean isMultiChoice(int questionType) {
        return questionType == 2 || questionType == 3;
    }

    private static String[] options(Question question) {
        if (question.getAccessories() != null) {
            for (Accessory accessory : question.getAccessories()) {
                if (accessory instanceof OptionAccessory && ((OptionAccessory) accessory).getOptions() != null) {
                    return ((OptionAccessory) accessory).getOptions();
                }
            }
        }
        return new String[0];
    }

    private static int[] picked(Answer answer) {
        if (!(answer instanceof ChoiceAnswer) || ((ChoiceAnswer) answer).getChoice() == null
                || ((ChoiceAnswer) answer).getChoice().isEmpty()) {
            return new int[0];
        }
        String[] parts = ((ChoiceAnswer) answer).getChoice().split(",");
        int[] picked = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            picked[i] = Integer.parseInt(parts[i].trim());
        }
        return picked;
    }
}
