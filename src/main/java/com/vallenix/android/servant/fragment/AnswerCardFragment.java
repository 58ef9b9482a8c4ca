/*
 * Shows an exercise's answer card, a grid of question cells grouped by chapter, with a title and a
 * commit button, and passes every user action to an IAnswerCardFragmentDelegate set from outside.
 * The delegate must be set through setDelegate before onActivityCreated, since initView, the
 * back-press callback and the inner card adapter all read it without a null check. The card is
 * drawn once in initView and drawn again on each "update.answer" broadcast, so answers changed
 * elsewhere show up. Attach and detach are passed on to the delegate only when one is already set.
 */
package com.vallenix.android.servant.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.Answer;
import com.vallenix.android.servant.data.question.Chapter;
import com.vallenix.android.servant.data.Exercise;
import com.vallenix.android.servant.delegate.view.ChapterAnswerCardDelegate;
import com.vallenix.android.servant.ui.bar.TitleBar;
import com.vallenix.android.servant.ui.question.ChapterAnswerCard;

public class AnswerCardFragment extends BaseFragment implements BroadcastConfig.BroadcastCallback {
    /**
     * Cells per row of the answer card, used by both render calls so a redraw keeps the same
     * layout.
     */
    private static final int NUM_COLUMNS = 5;
    private IAnswerCardFragmentDelegate delegate;
    /**
     * Adapter the ChapterAnswerCard calls back into; each call reads the outer delegate field at
     * call time, so it sees whatever delegate is current.
     */
    private ChapterAnswerCardDelegate answerCardDelegate = new ChapterAnswerCardDelegate() {

        @Override
        public void onQuestionClicked(int questionIndex) {
            delegate.onQuestionClicked(questionIndex);
        }

        @Override
        public Answer getAnswer(int questionIndex) {
            return delegate.getAnswer(questionIndex);
        }

        @Override
        public boolean isAnswerCorrect(int questionIndex) {
            // Every question is reported as not correct, whatever its answer.
            return false;
        }

        @Override
        public Exercise getExercise() {
            return delegate.getExercise();
        }
    };

    public static interface IAnswerCardFragmentDelegate {
        Exercise getExercise();

        Answer getAnswer(int questionIndex);

        void onQuestionClicked(int questionIndex);

        Chapter[] getChapters();

        void onCommitButtonClicked();

        boolean showTitleBar();
        
        void onAttach();
        
        void onDettach();
        
        boolean onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_answerd_card, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Back presses go to the delegate, and its boolean is returned to FbActivity as is.
        mContextDelegate.registerOnBackPressedCallback(new FbActivity.OnBackPressedCallback() {

            @Override
            public boolean onBackPressed() {
                return delegate.onBackPressed();
            }

        });
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Registers onBroadcast for "update.answer"; the two mode numbers are passed through
        // unchanged.
        return super.onCreateBroadcastConfig().addConfig("update.answer", this).
                setMode(2, 4);
    }

    private void initView() {
        // Needs a non-null exercise with a non-null sheet; the sheet's name becomes the title.
        titleBar().setTitle(delegate.getExercise().getSheet().getName());
        // The card gets its adapter before render, so the adapter is in place while cells are
        // drawn.
        answerCardDelegate.delegate(chapterAnswerCard());
        chapterAnswerCard().render(delegate.getChapters(), NUM_COLUMNS, false);
        // The title bar and its shadow stay in the layout and are only hidden, so titleBar() still
        // finds a view.
        if (!delegate.showTitleBar()) {
            UIUtils.hideView(getView().findViewById(R.id.title_bar));
            UIUtils.hideView(getView().findViewById(R.id.bar_shadow));
        }

        commitBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onCommitButtonClicked();
            }
        });
        // consume clicks on the root so they don't reach views underneath
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //do nothing
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment can attach before setDelegate runs, so a missing delegate is skipped.
        if (delegate != null) {
            delegate.onAttach();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (delegate != null) {
            delegate.onDettach();
        }
    }

    private Button commitBtn() {
        return (Button) getView().findViewById(R.id.btn_commit);
    }

    private ChapterAnswerCard chapterAnswerCard() {
        return (ChapterAnswerCard) getView().findViewById(R.id.chapter_answer_card);
    }

    /**
     * Replaces any earlier delegate; it must be set before the view is built.
     */
    public void setDelegate(IAnswerCardFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("update.answer")) {
            // Chapters are fetched again from the delegate, so the redraw shows the current
            // answers.
            chapterAnswerCard().render(delegate.getChapters(), NUM_COLUMNS, false);
        }
    }

    private TitleBar titleBar() {
        return (TitleBar) getView().findViewById(R.id.title_bar);
    }
}
