/*
 * Shows one writing question and the user's written answer. It holds no data itself and reads
 * everything through a QuestionWritingCallback. newInstance stores exerciseId, questionId and
 * arrayIndex in the arguments and attaches the callback, while questionId and arrayIndex are
 * fields inherited from the base class. showQuestion renders the sheet header, then the question
 * body, then the answer. renderAnswer swaps a tip holding the saved answer text into the
 * container, and tapping the input view asks the callback to start input for this position.
 */
package com.vallenix.android.uni.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.WritingAnswer;
import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.uni.fragment.base.BaseQuestionFragment;
import com.vallenix.android.uni.ui.UniUbbView;

import unnamed.CollectionUtils;
import unnamed.AnswerSheet;
import unnamed.UserSession;
import unnamed.QuestionViewBinder;

public class QuestionWritingFragment extends BaseQuestionFragment<Question> {
    /**
     * 使用controller获取用户答案。
     */
    public interface QuestionWritingCallback {
        Question getQuestion(int arrayIndex);

        AnswerSheet getController();

        void setMarked(int questionId, boolean marked);

        void saveAnswer(int arrayIndex);

        boolean isMarked(int questionId);

        void onInputClick(int arrayIndex);
    }

    public static QuestionWritingFragment newInstance(int exerciseId, int questionId, int arrayIndex,
                                                      QuestionWritingCallback callback) {
        QuestionWritingFragment questionFragment = new QuestionWritingFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("exerciseId", exerciseId);
        arguments.putInt("questionId", questionId);
        arguments.putInt("arrayIndex", arrayIndex);
        questionFragment.setArguments(arguments);
        // The callback is kept only in a field, not in the arguments, so a fragment recreated by
        // the system starts with a null callback. renderAnswer and onInputClick check for that.
        questionFragment.setCallback(callback);

        return questionFragment;
    }

    public QuestionWritingFragment setCallback(QuestionWritingCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public Question getQuestion() {
        // Looks the question up by its array position, not by questionId.
        return callback.getQuestion(arrayIndex);
    }

    @Override
    public void onNoQuestion() {
        callback.saveAnswer(arrayIndex);
    }

    QuestionWritingCallback callback;
    @BindView
    ViewGroup container;
    @BindView
    QuestionIndexView indexView;
    @BindView
    UniUbbView descView;
    @BindView
    View inputView;

    @Override
    protected void showQuestion(int index, Question question) {
        AnswerSheet controller = callback.getController();

        Exercise exercise = controller.getExercise();
        // These defaults let the header still render when the exercise or its sheet is absent,
        // showing an empty name and a count of 0.
        String name = "";
        int count = 0;
        if (exercise != null && exercise.getSheet() != null) {
            Sheet sheet = exercise.getSheet();
            name = sheet.getName();
            count = sheet.getQuestionCount();
        }

        // The mark toggle writes back through setMarked, keyed by questionId, while the position
        // shown uses arrayIndex.
        indexView.render(name, count, arrayIndex, true, callback.isMarked(questionId),
                QuestionIndexView.Mode.QUESTION, marked -> setMarked(marked));

        int userId = UserSession.getInstance().getUserId();
        // The question body is bound with the current user id and the controller's state for this
        // array position.
        QuestionViewBinder.bind(descView, userId, index, question, true,
                controller.getQuestionState(arrayIndex));
        renderAnswer();
    }

    private void setMarked(boolean marked) {
        callback.setMarked(questionId, marked);
    }

    View tipView;

    public void renderAnswer() {
        if (callback == null) {
            return;
        }
        // Returns early when there is no callback or no question at arrayIndex. In both cases any
        // tip already shown stays in place.
        Question q = callback.getQuestion(arrayIndex);
        if (q == null) {
            return;
        }
        UserAnswer userAnswer;
        String answerText;
        if (q != null
                && ( userAnswer = callback.getController().getUserAnswer(arrayIndex) ) != null
                && userAnswer.getAnswer() != null) {
            // The cast assumes a writing question stores a WritingAnswer; any other answer type
            // throws ClassCastException.
            WritingAnswer answer = (WritingAnswer) userAnswer.getAnswer();
            answerText = answer.getAnswer();
        } else {
            answerText = "";
        }

        // The previous tip is removed first, so repeated calls replace the tip instead of stacking
        // them. With empty text nothing takes its place.
        if (tipView != null) {
            container.removeView(tipView);
        }
        // Empty text, including the default used when no answer is stored, adds no tip.
        if (!CollectionUtils.isEmpty(answerText)) {
            // The tip is inflated with a null parent, so its layout params are given in addView
            // instead: full width, with height wrapping the content.
            tipView = LayoutInflater.from(getContext()).inflate(2131494104, null);
            container.addView(tipView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView answerView = (TextView) tipView.findViewById(2131299590);
            answerView.setText(answerText);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taps on the input view are ignored while no callback is held.
        inputView.setOnClickListener(this::onInputClick);
    }

    private void onInputClick(View view) {
        if (callback != null) {
            callback.onInputClick(arrayIndex);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131494105;
    }

    @Override
    protected void updateQuestion(Question question) {
    }
}
