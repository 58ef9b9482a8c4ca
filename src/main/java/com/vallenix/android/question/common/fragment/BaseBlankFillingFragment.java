package com.vallenix.android.question.common.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.BlankFillingAnswer;

import java.util.ArrayList;
import java.util.List;

import unnamed.QuestionViewModel;

/**
 * A blank-filling question's page: the question's text, each blank ({@code [u]...[/u]}) shown as a
 * line, and one input a blank. Each change is saved in the view model of {@link #getViewModel()} as
 * a {@link BlankFillingAnswer}, after {@link #prepareAnswer} has had its say.
 */
public abstract class BaseBlankFillingFragment extends Fragment {

    private static final String BLANK_PRE_TAG = "[u]";
    private static final String BLANK_POST_TAG = "[/u]";

    protected long questionId;
    protected String tiCourse;
    protected TextView contentView;
    protected LinearLayout blankPanel;
    protected final List<EditText> blankViews = new ArrayList<>();

    public static Bundle createArgs(long qid, String tiCourse) {
        return BaseChoiceFragment.createArgs(qid, tiCourse);
    }

    public abstract QuestionViewModel getViewModel();

    /** The answer about to be saved; a page may change it. */
    public BlankFillingAnswer prepareAnswer(BlankFillingAnswer answer) {
        return answer;
    }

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
        blankPanel = new LinearLayout(inflater.getContext());
        blankPanel.setOrientation(LinearLayout.VERTICAL);
        column.addView(blankPanel);
        root.addView(column);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        questionId = getArguments().getLong(BaseChoiceFragment.KEY_QUESTION_ID);
        tiCourse = getArguments().getString(BaseChoiceFragment.KEY_TI_COURSE);
        getViewModel().getQuestion(questionId).observe(getViewLifecycleOwner(), question -> {
            if (question != null) {
                renderQuestion(question);
            }
        });
    }

    protected void renderQuestion(Question question) {
        String content = question.getContent() == null ? "" : question.getContent();
        StringBuilder shown = new StringBuilder();
        int blanks = 0;
        int from = 0;
        int start = content.indexOf(BLANK_PRE_TAG);
        while (start != -1) {
            int end = content.indexOf(BLANK_POST_TAG, start);
            if (end == -1) {
                break;
            }
            blanks++;
            shown.append(content, from, start).append("____");
            from = end + BLANK_POST_TAG.length();
            start = content.indexOf(BLANK_PRE_TAG, from);
        }
        shown.append(content.substring(from));
        contentView.setText(shown.toString());

        blankPanel.removeAllViews();
        blankViews.clear();
        Answer saved = getViewModel().getAnswer(questionId);
        String[] given = saved instanceof BlankFillingAnswer ? ((BlankFillingAnswer) saved).getBlanks() : null;
        for (int i = 0; i < Math.max(blanks, 1); i++) {
            EditText blank = new EditText(getContext());
            blank.setHint(String.valueOf(i + 1));
            if (given != null && i < given.length && given[i] != null) {
                blank.setText(given[i]);
            }
            blank.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    saveAnswer();
                }
            });
            blankViews.add(blank);
            blankPanel.addView(blank);
        }
    }

    private void saveAnswer() {
        String[] blanks = new String[blankViews.size()];
        for (int i = 0; i < blanks.length; i++) {
            blanks[i] = blankViews.get(i).getText().toString().trim();
        }
        BlankFillingAnswer answer = new BlankFillingAnswer();
        answer.setBlanks(blanks);
        getViewModel().saveAnswer(questionId, prepareAnswer(answer));
    }
}
