package com.vallenix.android.question.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.WritingAnswer;

import unnamed.QuestionViewModel;

/**
 * Writing a big question's answer over the screen: a text box (with camera and speech input
 * beside it) and a button that keeps the text as the question's {@link WritingAnswer} in the view
 * model of {@link #getViewModel()} and closes this page.
 */
public abstract class BaseInputFragment extends Fragment {

    protected long questionId;
    protected String tiCourse;
    protected View rootView;
    protected EditText inputView;
    protected View cameraView;
    protected View speechView;
    protected Button doneView;

    public abstract QuestionViewModel getViewModel();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setClickable(true);
        rootView = root;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        questionId = getArguments().getLong(BaseChoiceFragment.KEY_QUESTION_ID);
        tiCourse = getArguments().getString(BaseChoiceFragment.KEY_TI_COURSE);
        setupViews();
    }

    /** Makes the text box, the camera and speech inputs and the done button. */
    public void setupViews() {
        LinearLayout root = (LinearLayout) rootView;
        inputView = new EditText(getContext());
        inputView.setMinLines(6);
        Answer saved = getViewModel().getAnswer(questionId);
        if (saved instanceof WritingAnswer && ((WritingAnswer) saved).getAnswer() != null) {
            inputView.setText(((WritingAnswer) saved).getAnswer());
        }
        root.addView(inputView);
        cameraView = new TextView(getContext());
        ((TextView) cameraView).setText("拍照");
        root.addView(cameraView);
        speechView = new TextView(getContext());
        ((TextView) speechView).setText("语音");
        root.addView(speechView);
        doneView = new Button(getContext());
        doneView.setText("完成");
        doneView.setOnClickListener(v -> done());
        root.addView(doneView);
    }

    private void done() {
        getViewModel().saveAnswer(questionId, new WritingAnswer(inputView.getText().toString().trim()));
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
