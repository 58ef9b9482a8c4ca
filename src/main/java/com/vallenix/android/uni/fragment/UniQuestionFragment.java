package com.vallenix.android.uni.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.answer.ChoiceAnswer;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.fragment.base.BaseQuestionFragment;
import com.vallenix.android.uni.ui.UniUbbView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccessoryUtils;
import unnamed.AnswerSheet;

/**
 * The page of one question on the question screen: its text and, for a choice question, its options;
 * a pick is the answer, handed to the screen. The question comes from the screen, which loads it
 * when the page asks ("got.question" then redraws the page).
 */
public class UniQuestionFragment extends BaseQuestionFragment<Question> {

    /** What the page asks its screen for and tells it. */
    public abstract static class QuestionCallback {
        public void attach(UniQuestionFragment fragment) {
            fragment.callback = this;
        }

        public abstract Question getQuestion(int position);

        public abstract int getCurrentQuestionIndex();

        public abstract void onQuestionShown(int position);

        public abstract AnswerSheet getAnswerSheet();

        public abstract void onAnswerChanged(int arrayIndex, Answer answer);

        public abstract boolean canAnswer();

        public abstract boolean isAnswerable(int position);

        public abstract int[] getCursor(int questionId);

        public abstract void setCursor(int questionId, int start, int end);

        public abstract boolean isAnswerEnabled();

        public abstract boolean isMarked(int questionArrayIndex);

        public abstract boolean isPracticeMode();

        public abstract void setMarked(int recordIndex, boolean marked);
    }

    private QuestionCallback callback;
    private LinearLayout container;

    public static UniQuestionFragment newInstance(int exerciseId, int questionId, int arrayIndex) {
        UniQuestionFragment fragment = new UniQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("exerciseId", exerciseId);
        args.putInt("questionId", questionId);
        args.putInt("arrayIndex", arrayIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        container = new LinearLayout(inflater.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container);
        return scrollView;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected Question getQuestion() {
        return callback == null ? null : callback.getQuestion(arrayIndex);
    }

    @Override
    protected void onNoQuestion() {
        if (callback != null) {
            callback.onQuestionShown(arrayIndex);
        }
    }

    @Override
    protected void updateQuestion(Question question) {
        if (question != null) {
            showQuestion(exerciseId, question);
        }
    }

    @Override
    protected void showQuestion(int exerciseId, Question question) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        UniUbbView contentView = new UniUbbView(getActivity());
        contentView.render(0, question.getContent());
        container.addView(contentView);
        addView(contentView);
        String[] options = AccessoryUtils.getOptions(question.getAccessories());
        if (options == null) {
            return;
        }
        List<Integer> chosen = chosen();
        final List<CheckedTextView> items = new ArrayList<>();
        for (int i = 0; i < options.length; i++) {
            CheckedTextView item = new CheckedTextView(getActivity());
            item.setText((char) ('A' + i) + ". " + options[i]);
            item.setChecked(chosen.contains(i));
            item.setEnabled(callback != null && callback.isAnswerEnabled());
            final boolean single = question.getType() != 2 && question.getType() != 3;
            // The app's option button before the option (as its option rows have it), filled when chosen.
            item.setCompoundDrawablesWithIntrinsicBounds(single ? com.vallenix.android.uni.R.drawable.selector_option_btn_single
                    : com.vallenix.android.uni.R.drawable.selector_option_btn_multi, 0, 0, 0);
            item.setCompoundDrawablePadding(UIUtils.dip2pix(8));
            item.setPadding(UIUtils.dip2pix(8), UIUtils.dip2pix(4), UIUtils.dip2pix(8), UIUtils.dip2pix(4));
            item.setOnClickListener(v -> onOptionClick(items, items.indexOf(v), single));
            items.add(item);
            container.addView(item);
        }
    }

    /** The options the user's answer holds. */
    private List<Integer> chosen() {
        List<Integer> chosen = new ArrayList<>();
        AnswerSheet sheet = callback == null ? null : callback.getAnswerSheet();
        UserAnswer answer = sheet == null ? null : sheet.getUserAnswer(arrayIndex);
        if (answer != null && answer.getAnswer() instanceof ChoiceAnswer) {
            String choice = ((ChoiceAnswer) answer.getAnswer()).getChoice();
            for (String part : choice == null ? new String[0] : choice.split(",")) {
                if (!part.trim().isEmpty()) {
                    chosen.add(Integer.parseInt(part.trim()));
                }
            }
        }
        return chosen;
    }

    private void onOptionClick(List<CheckedTextView> items, int index, boolean single) {
        for (int i = 0; i < items.size(); i++) {
            if (i == index) {
                items.get(i).setChecked(!items.get(i).isChecked());
            } else if (single) {
                items.get(i).setChecked(false);
            }
        }
        List<Integer> picked = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked()) {
                picked.add(i);
            }
        }
        int[] choices = new int[picked.size()];
        for (int i = 0; i < choices.length; i++) {
            choices[i] = picked.get(i);
        }
        callback.onAnswerChanged(arrayIndex, new ChoiceAnswer(choices));
    }

    /** Stops the question's audio (a material's or the question's own) when the page is left. */
    public void pauseAudio() {
        pauseAudio(null, null);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().register("got.question", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if ("got.question".equals(intent.getAction())) {
            if (intent.getIntExtra("arrayIndex", -1) == arrayIndex) {
                refreshQuestion();
            }
        } else {
            super.onBroadcast(intent);
        }
    }
}
