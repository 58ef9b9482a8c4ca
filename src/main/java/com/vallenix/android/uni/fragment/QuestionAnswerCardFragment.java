/*
 * An answer card with a commit button, a time display and refresh on broadcast. Chapter data comes
 * from a QuestionChapterProvider delegate, which attach installs on the fragment. Section counts
 * and names are read by chapter index from the provider's Chapter array. Tapping commit calls the
 * provider's onCommit and logs an event. An update.answer broadcast redraws the card, and any
 * other broadcast goes to the base class.
 */
package com.vallenix.android.uni.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.annotation.ViewId;

import unnamed.DevLogger;
import unnamed.TimeFormatter;

public class QuestionAnswerCardFragment extends BaseAnswerCardFragment implements BroadcastConfig.BroadcastCallback {

    public static abstract class QuestionChapterProvider extends AnswerCardDelegate {

        public void attach(QuestionAnswerCardFragment fragment) {
            fragment.setDelegate(this);
        }

        @Override
        public int getSectionQuestionCount(int chapterIndex) {
            // chapterIndex must lie within getChapters(); an index outside it throws
            // ArrayIndexOutOfBoundsException.
            return getChapters()[chapterIndex].getQuestionCount();
        }

        @Override
        public String getSectionName(int chapterIndex) {
            return getChapters()[chapterIndex].getName();
        }

        @Override
        public int getCurrentIndex() {
            // Returns the number of chapters, not a position: with three chapters this returns 3.
            return getChapters().length;
        }

        public abstract void onCommit();
        public abstract Chapter[] getChapters();

        /**
         * Defaults to allowing submit; subclasses may override it.
         */
        public boolean isSubmitEnabled() {
            return true;
        }

        public abstract boolean canSubmit();
    }

    @ViewId(2131296708)
    protected Button commitBtn;

    @ViewId(2131296439)
    protected TextView timeView;

    @ViewId(2131296440)
    protected ViewGroup timeContainer;

    /**
     * Driven from outside; the fragment keeps no clock of its own and only shows the value
     * formatted by TimeFormatter.formatDuration.
     */
    public void updateTime(int passTime) {
        timeView.setText(TimeFormatter.formatDuration(passTime));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((QuestionChapterProvider) delegate).onCommit();
                DevLogger.getInstance().logEvent(getActivity(), "fb_question_sheet_submit");
            }
        });

        // These styles are applied after super.onActivityCreated, so they take precedence over
        // anything set earlier on the same views.
        nameView.setBackgroundResource(2131100203);
        nameView.setTextColor(getResources().getColor(2131100304));
        commitBtn.setBackgroundResource(2131099719);
        commitBtn.setTextColor(getResources().getColor(2131100301));
        timeView.setBackgroundResource(2131233573);
        timeView.setTextColor(getResources().getColor(2131099715));
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Builds on the base configuration rather than replacing it, so the broadcasts the base
        // handles keep arriving.
        return super.onCreateBroadcastConfig()
                .register("update.answer", this)
                .register(2, 4);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // equals is called on the action, so every broadcast delivered here must carry a non-null
        // action.
        if (intent.getAction().equals("update.answer")) {
            refreshAnswerCard();
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return 2131493275;
    }
}
