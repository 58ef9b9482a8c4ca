package com.vallenix.android.question.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.WritingAnswer;
import com.vallenix.android.servant.R;

import unnamed.QuestionViewModel;

/**
 * A big (written) question's page: the question's text, the answer written so far, and the input
 * bar (camera, speech and its status line), hidden until a page shows it and says what it opens.
 */
public abstract class BaseWritingFragment extends Fragment {

    protected long questionId;
    protected String tiCourse;
    protected TextView contentView;
    protected TextView answerView;
    protected LinearLayout inputBar;
    protected TextView inputStatusView;

    public static Bundle createArgs(long qid, String tiCourse) {
        return BaseChoiceFragment.createArgs(qid, tiCourse);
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
        answerView = new TextView(inflater.getContext());
        answerView.setPadding(0, 24, 0, 24);
        column.addView(answerView);
        inputBar = new LinearLayout(inflater.getContext());
        inputBar.setVisibility(View.GONE);
        View camera = new TextView(inflater.getContext());
        camera.setId(R.id.input_camera);
        inputBar.addView(camera);
        View speech = new TextView(inflater.getContext());
        speech.setId(R.id.input_speech);
        inputBar.addView(speech);
        inputStatusView = new TextView(inflater.getContext());
        inputStatusView.setPadding(0, 16, 0, 16);
        inputBar.addView(inputStatusView);
        column.addView(inputBar);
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
        getViewModel().getAnswerChanges().observe(getViewLifecycleOwner(), id -> {
            if (id != null && id == questionId) {
                renderAnswer();
            }
        });
    }

    public void renderQuestion(Question question) {
        contentView.setText(question.getContent());
        renderAnswer();
    }

    /** Shows the answer kept for the question (after it has been written on another page). */
    public void renderAnswer() {
        Answer answer = getViewModel().getAnswer(questionId);
        answerView.setText(answer instanceof WritingAnswer && ((WritingAnswer) answer).getAnswer() != null
                ? ((WritingAnswer) answer).getAnswer() : "");
    }
}
