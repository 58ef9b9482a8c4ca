package com.vallenix.android.gwy.question.exercise.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.common.fragment.FbFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ExercisePageHost;
import unnamed.ExercisePresenter;

/**
 * The answer card of the exercise its parent (an {@link ExercisePageHost}) shows: a cell a
 * question, marked when answered; a cell opens its question, the hand-in button hands the exercise
 * in. As a page it stays; shown over the exercise it closes once a question is picked.
 */
public class AnswerCardFragment extends FbFragment {

    private static final String ARG_AS_PAGE = "asPage";
    private static final String ARG_OCR_ANSWERS = "ocrAnswers";
    private static final int COLUMNS = 5;

    /** The card shown over the exercise in the screen's frame, with the answers read from a photo of the sheet. */
    public static AnswerCardFragment newInstance(int frame, Map<Long, String> ocrAnswers) {
        AnswerCardFragment fragment = newInstance(false);
        fragment.getArguments().putSerializable(ARG_OCR_ANSWERS, new HashMap<>(ocrAnswers));
        return fragment;
    }

    public static AnswerCardFragment newInstance(boolean asPage) {
        AnswerCardFragment fragment = new AnswerCardFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_AS_PAGE, asPage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ExercisePageHost host = (ExercisePageHost) getParentFragment();
        ExercisePresenter presenter = host.getExercisePresenter();
        ScrollView root = new ScrollView(inflater.getContext());
        root.setBackgroundColor(0xFFFFFFFF);
        root.setClickable(true);
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(32, 32, 32, 32);
        root.addView(column);

        TextView title = new TextView(inflater.getContext());
        title.setText("答题卡");
        column.addView(title);

        GridLayout grid = new GridLayout(inflater.getContext());
        grid.setColumnCount(COLUMNS);
        List<Long> ids = presenter.getQuestionIds();
        for (int i = 0; i < ids.size(); i++) {
            UserAnswer answer = presenter.getAnswerStore().get(ids.get(i));
            Map<?, ?> ocrAnswers = (Map<?, ?>) getArguments().getSerializable(ARG_OCR_ANSWERS);
            boolean answered = answer != null && answer.getAnswer() != null && answer.getAnswer().isAnswered()
                    || ocrAnswers != null && ocrAnswers.containsKey(ids.get(i));
            TextView cell = new TextView(inflater.getContext());
            cell.setText(String.valueOf(i + 1));
            cell.setPadding(24, 24, 24, 24);
            cell.setSelected(answered);
            cell.setBackgroundColor(answered ? 0xFF3C7CFC : 0xFFEEEEEE);
            cell.setTextColor(answered ? 0xFFFFFFFF : 0xFF333333);
            int position = i;
            cell.setOnClickListener(v -> onQuestionClick(host, position));
            grid.addView(cell);
        }
        column.addView(grid);

        TextView submit = new TextView(inflater.getContext());
        submit.setText("交卷");
        submit.setPadding(24, 48, 24, 24);
        submit.setOnClickListener(v -> presenter.submit());
        column.addView(submit);
        return root;
    }

    private void onQuestionClick(ExercisePageHost host, int position) {
        host.setPosition(position);
        if (!getArguments().getBoolean(ARG_AS_PAGE)) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
