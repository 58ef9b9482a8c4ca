package com.vallenix.android.module.jingpinban.yard.answercard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vallenix.android.module.jingpinban.R;

/**
 * One chapter of the answer card: a cell per question, numbered, marked when done; a cell opens
 * the book's questions at it (the question page answers the card with a result on request 1).
 */
public class AnswerCardFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AnswerCard.Chapter chapter = (AnswerCard.Chapter) requireArguments().getSerializable(AnswerCard.Chapter.class.getName());
        String tiCourse = requireArguments().getString("tiCourse");
        int yardId = requireArguments().getInt("yardId");
        int bookId = requireArguments().getInt("bookId");
        LinearLayout cells = new LinearLayout(inflater.getContext());
        cells.setId(R.id.container);
        cells.setOrientation(LinearLayout.VERTICAL);
        if (chapter != null && chapter.questions != null) {
            for (int i = 0; i < chapter.questions.size(); i++) {
                AnswerCard.Question question = chapter.questions.get(i);
                TextView cell = new TextView(inflater.getContext());
                cell.setText(String.valueOf(i + 1));
                cell.setSelected(question.done);
                cell.setBackgroundResource(question.done ? R.drawable.jpb_circle_37aefe_10 : R.drawable.jpb_circle_37aefe_10_alpah50);
                final int index = i;
                cell.setOnClickListener(v -> unnamed.Router.getInstance().open(requireActivity(),
                        new unnamed.RouteRequest.RouteRequestBuilder()
                                .path(String.format("/%s/yard/question/%s/%s", tiCourse, yardId, bookId))
                                .addParam("questionId", question.id)
                                .addParam("index", index)
                                .setRequestCode(1)
                                .build()));
                cells.addView(cell);
            }
        }
        return cells;
    }
}
