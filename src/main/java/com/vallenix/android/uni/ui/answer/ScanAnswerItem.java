package com.vallenix.android.uni.ui.answer;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.BlankFillingAnswer;
import com.vallenix.android.business.question.data.answer.ChoiceAnswer;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.scan.SubmitExerciseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One question's row on a paper's answer sheet: its number, then a mark for each option (A, B, ...;
 * one mark at most for a single choice or true-or-false question) or a text field for a blank. A row
 * not done shows the warning colour once the screen has warned of unanswered questions; otherwise rows
 * alternate in blocks of five.
 */
public class ScanAnswerItem extends LinearLayout {

    /** What the row tells its screen and asks of it. */
    public interface Delegate {
        void onAnswerChanged();

        boolean isSubmitAlertShown();
    }

    private final TextView indexView;
    private final LinearLayout answersView;
    private Delegate delegate;
    private SubmitExerciseActivity.AnswerItem2 item;

    public ScanAnswerItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        indexView = new TextView(context);
        indexView.setMinWidth((int) (36 * getResources().getDisplayMetrics().density));
        addView(indexView);
        answersView = new LinearLayout(context);
        addView(answersView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void bind(SubmitExerciseActivity.AnswerItem2 item) {
        this.item = item;
        answersView.removeAllViews();
        indexView.setText(String.valueOf(item.getQuestionIndex() + 1));
        if (item.getAnswer() instanceof ChoiceAnswer) {
            bindChoices((ChoiceAnswer) item.getAnswer(), item.getType(), item.getState() == 1 || item.getState() == 5);
        } else if (item.getAnswer() instanceof BlankFillingAnswer) {
            bindBlank((BlankFillingAnswer) item.getAnswer());
        }
        renderBackground();
    }

    private void bindChoices(ChoiceAnswer answer, int optionCount, boolean single) {
        List<String> chosen = answer.getChoice() == null ? new ArrayList<>() : Arrays.asList(answer.getChoice().split(","));
        List<CheckBox> marks = new ArrayList<>();
        for (int i = 0; i < optionCount; i++) {
            CheckBox mark = new CheckBox(getContext());
            mark.setText(String.valueOf((char) ('A' + i)));
            mark.setChecked(chosen.contains(String.valueOf(i)));
            final int option = i;
            mark.setOnClickListener(v -> {
                if (single && mark.isChecked()) {
                    for (int j = 0; j < marks.size(); j++) {
                        marks.get(j).setChecked(j == option);
                    }
                }
                StringBuilder choice = new StringBuilder();
                for (int j = 0; j < marks.size(); j++) {
                    if (marks.get(j).isChecked()) {
                        choice.append(choice.length() == 0 ? "" : ",").append(j);
                    }
                }
                answer.setChoice(choice.toString());
                changed();
            });
            marks.add(mark);
            answersView.addView(mark);
        }
    }

    private void bindBlank(BlankFillingAnswer answer) {
        EditText input = new EditText(getContext());
        if (answer.getBlanks() != null && answer.getBlanks().length > 0) {
            input.setText(answer.getBlanks()[0]);
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                answer.setBlanks(new String[]{s.toString().trim()});
                changed();
            }
        });
        answersView.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private void changed() {
        if (delegate != null) {
            delegate.onAnswerChanged();
        }
        renderBackground();
    }

    private void renderBackground() {
        Answer answer = item.getAnswer();
        boolean done = answer != null && answer.isDone();
        if (delegate != null && delegate.isSubmitAlertShown() && !done) {
            setBackgroundColor(getResources().getColor(R.color.bg_scan_not_answer));
        } else if (item.getQuestionIndex() % 10 < 5) {
            setBackgroundColor(getResources().getColor(R.color.bg_scan_section_1));
        } else {
            setBackgroundColor(getResources().getColor(R.color.bg_scan_section_2));
        }
    }
}
