/*
 * Base for one page of a question pager, rendering a question of type T that the subclass supplies
 * through getQuestion. onActivityCreated takes questionId, arrayIndex and exerciseId from the
 * arguments unless they are already set. It then shows the question at once, or shows a progress
 * dialog and calls onNoQuestion; refreshQuestion later hides the progress and shows the question.
 * An "update.answer" broadcast re-renders the page through updateQuestion when its arrayIndex
 * matches this page or is -100. Static helpers reset or pause the audio views of a material
 * wrapper and a question panel.
 */
package com.vallenix.android.uni.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.audio.FbAudioView;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.uni.ui.UniUbbView;
import com.vallenix.android.uni.ui.question.MaterialWrapper;
import com.vallenix.android.uni.ui.question.QuestionPanel;
import com.tencent.bugly.crashreport.BuglyLog;

import java.util.LinkedList;
import java.util.List;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.CollectionUtils;
import unnamed.Logger;
import unnamed.QuestionDataHelper;

public abstract class BaseQuestionFragment<T extends Question> extends FbFragment implements BroadcastConfig.BroadcastCallback {
    public int arrayIndex;
    protected int questionId;
    /**
     * Created on the first addView or addViews call, so it stays null until a subclass registers a
     * view.
     */
    protected List<UniUbbView> uniUbbViews;
    protected QuestionDataHelper dataHelper;
    /**
     * -1 means unset; if neither a caller nor the arguments set it, showQuestion receives -1.
     */
    protected int exerciseId = -1;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), parent, false);
    }

    protected abstract int getLayoutId();

    /** Shows the host screen's progress dialog while the question loads. */
    protected void showLoading() {
        // Skipped while detached, since there is no activity to host the dialog.
        if (getActivity() != null) {
            getDialogManager().showProgress(getActivity(), null);
        }
    }

    protected void hideLoading() {
        if (getActivity() != null) {
            getDialogManager().dismissProgress();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments fill a field only while it still holds its unset value (0, 0 and -1), so a
        // value assigned directly before onActivityCreated wins. An explicitly assigned 0 looks
        // the same as unset and is overwritten.
        if (questionId == 0 && getArguments() != null && getArguments().containsKey("questionId")) {
            questionId = getArguments().getInt("questionId");
        }

        if (arrayIndex == 0 && getArguments() != null && getArguments().containsKey("arrayIndex")) {
            arrayIndex = getArguments().getInt("arrayIndex");
        }

        if (exerciseId == -1 && getArguments() != null && getArguments().containsKey("exerciseId")) {
            exerciseId = getArguments().getInt("exerciseId");
        }
        T question = getQuestion();
        if (question != null) {
            showQuestion(exerciseId, question);
        } else {
            // The progress dialog stays up until refreshQuestion hides it.
            showLoading();

            onNoQuestion();
        }
    }

    public void onPageReset() {

    }

    /** The pager turned to this page. */
    public void onPageShown() {
    }

    /** The pager turned away from this page. */
    public void onPageHidden() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the page class name in Bugly's crash log on every resume.
        BuglyLog.d("page", this.getClass().getSimpleName());
    }

    protected abstract void showQuestion(int exerciseId, T question);

    protected abstract void onNoQuestion();

    public void onRefresh() {

    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().register("update.answer", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        super.onBroadcast(intent);
        if ("update.answer".equals(intent.getAction())) {
            // Example: an extra of 3 updates only the page whose arrayIndex is 3; a missing extra
            // reads as -1.
            int ArrayIndex = intent.getIntExtra("arrayIndex", -1);
            // -100 addresses every question
            if (ArrayIndex == arrayIndex ||
                    ArrayIndex == -100) {
                // updateQuestion gets the current getQuestion result, which can be null.
                updateQuestion(getQuestion());
            }
        }
    }

    protected abstract void updateQuestion(T question);

    protected abstract T getQuestion();

    protected void addView(UniUbbView uniUbbView) {
        if (uniUbbView == null) {
            return;
        }
        // An existing but empty list is also replaced, which loses nothing.
        if (CollectionUtils.isEmpty(uniUbbViews)) {
            uniUbbViews = new LinkedList<UniUbbView>();
        }
        uniUbbViews.add(uniUbbView);
    }

    protected void addViews(List<UniUbbView> uniUbbViews) {
        if (CollectionUtils.isEmpty(uniUbbViews)) {
            return;
        }
        if (CollectionUtils.isEmpty(this.uniUbbViews)) {
            this.uniUbbViews = new LinkedList<UniUbbView>();
        }
        // The parameter shadows the field, hence this.; the caller's elements are added to the
        // field's own list rather than the caller's list being kept.
        this.uniUbbViews.addAll(uniUbbViews);
    }

    protected void refreshQuestion() {
        // Progress is hidden before the check, so a still-missing question leaves no dialog on
        // screen, only an error log.
        hideLoading();
        T question = getQuestion();
        if (question == null) {
            Logger.error(this, String.format("question is null"));
        } else {
            showQuestion(exerciseId, question);
        }
    }

    /**
     * Resets the material audio view, then prefers the panel's view when there is one. The chosen
     * view resumes only if it matches the player's current URL; otherwise the current URL is
     * cleared.
     */
    protected static void stopAudio(MaterialWrapper materialWrapper,
            QuestionPanel panel) {
        FbAudioView audioView = null;
        if (materialWrapper != null && materialWrapper.getAudioView() != null) {
            audioView = materialWrapper.getAudioView();
            audioView.reset();
        }
        if (panel != null && panel.getAudioView() != null) {
            audioView = panel.getAudioView();
        }
        if (audioView != null && audioView.matchesUrl(FbAudioView.PlayerManager.getInstance().getCurrentUrl())) {
            audioView.resume();
        } else {
            FbAudioView.PlayerManager.getInstance().setCurrentUrl(null);
        }
    }

    protected static void pauseAudio(MaterialWrapper materialWrapper,
            QuestionPanel panel) {

        // Marks both audio views as not playing; either argument may be null.
        if (materialWrapper != null && materialWrapper.getAudioView() != null) {
            materialWrapper.getAudioView().setPlaying(false);
        }
        if (panel != null && panel.getAudioView() != null) {
            panel.getAudioView().setPlaying(false);
        }
    }
}
