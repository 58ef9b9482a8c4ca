/*
 * Answer card shown while a question set is still being answered. isSubmitted is always false, and
 * the commit button logs a statistics event before asking the delegate to commit. A local
 * "update.answer" broadcast redraws the card, and chapter data comes from the delegate's Chapter
 * array.
 */
package com.vallenix.android.servant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.question.Chapter;

public class QuestionAnswerCardFragment extends BaseAnswerCardFragment implements BroadcastConfig.BroadcastCallback {
    @ViewId(R.id.container) private View container;

    @ViewId(R.id.text_name) private TextView nameView;

    @ViewId(R.id.btn_commit) private Button commitBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question_answer_card;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The inherited delegate is cast to the question-card delegate here, so this fragment must
        // be bound through QuestionAnswerCardFragmentDelegate.delegate.
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStatistics().logAnswerCardSubmitClick();
                ((QuestionAnswerCardFragmentDelegate) delegate).onCommitButtonClicked();
            }
        });
    }

    @Override
    protected boolean isSubmitted() {
        return false;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds the answer-update action on top of the base configuration; onBroadcast passes every
        // other action to the base handler.
        return super.onCreateBroadcastConfig()
                .addConfig("update.answer", this)
                .setMode(2, 4);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.answer")) {
            renderAnswerCard();
        } else {
            super.onBroadcast(intent);
        }
    }

    /**
     * Each chapter query indexes the array returned by getChapters, so an index must lie between
     * zero and getChapterCount minus one; with three chapters, index 3 throws.
     */
    public static abstract class QuestionAnswerCardFragmentDelegate extends AnswerCardFragmentDelegate {
        public void delegate(QuestionAnswerCardFragment fragment) {
            fragment.setDelegate(this);
        }

        public abstract void onCommitButtonClicked();

        public abstract Chapter[] getChapters();

        @Override
        public int getQuestionCountInChapter(int chapterIndex) {
            return getChapters()[chapterIndex].getQuestionCount();
        }

        @Override
        public String getChapterTitle(int chapterIndex) {
            return getChapters()[chapterIndex].getName();
        }

        @Override
        public int getChapterCount() {
            return getChapters().length;
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(container, R.color.bg_window);
        getThemePlugin().applyTextColor(nameView, R.color.text_content);
        getThemePlugin().applyBackgroundColor(commitBtn, R.color.bg_btn);
        getThemePlugin().applyButtonTextColor(commitBtn, R.color.text_btn);
    }
}
