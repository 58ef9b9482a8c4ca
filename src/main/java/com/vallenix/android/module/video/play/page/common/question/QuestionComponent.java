/*
 * Drives the on-screen question UI for a video. showOptions puts a QuestionOptionsView into the
 * container, and on submit it forwards the answer to the presenter and hides the panel.
 * showOptionsDialog and showAnswerDialog each build their dialog only when none is held, and later
 * calls just push new content into it while it is showing. The dialog fields also act as "is open"
 * flags, which each dialog's dismiss and cancel callbacks clear, so the next call builds a new
 * dialog. reset() clears the inline panel, the options dialog and its timer, and destroy() also
 * closes the answer dialog.
 */
package com.vallenix.android.module.video.play.page.common.question;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.VideoQuestion;
import com.vallenix.android.module.video.data.VideoQuestionSummary;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AnswerDialog;
import unnamed.CollectionUtils;
import androidx.lifecycle.LifecycleObserver;
import io.reactivex.disposables.Disposable;
import unnamed.LiveBarView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import androidx.lifecycle.OnLifecycleEvent;
import unnamed.OptionsDialog;
import unnamed.ViewHelper;
import unnamed.QuestionDisplay;
import io.reactivex.schedulers.Schedulers;


/**
 * Shows a question as an inline options panel, a self-closing options dialog or an answer dialog,
 * and tears them down on reset (the answer dialog, which the next answer reuses, on activity
 * destroy).
 */
public class QuestionComponent implements QuestionDisplay, LifecycleObserver, LiveBarView {
    /**
     * Must be set through setPresenter before a user submits from the inline panel, because the
     * submit callback calls it without a null check.
     */
    public QuestionPresenter presenter;
    public FbActivity activity;
    public LinearLayout container;
    /**
     * Held only while an inline panel is active; submit and reset clear it, which makes the next
     * showOptions build a fresh view.
     */
    public QuestionOptionsView optionsView;
    public AnswerDialog answerDialog;
    public OptionsDialog optionsDialog;
    /**
     * Timer that closes the options dialog; it is created together with the dialog, so each dialog
     * instance has its own timer, and it is disposed when that dialog closes first or on reset.
     */
    public Disposable dismissTimer;

    public QuestionComponent(FbActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
        // Registering as an observer is what makes the ON_DESTROY handler destroy() run; the
        // activity needs no further call.
        activity.getLifecycle().addObserver(this);
    }

    /** The panel goes into a frame of the screen (the question container). */
    public QuestionComponent(FbActivity activity, android.widget.FrameLayout container) {
        this(activity, panel(container));
    }

    /**
     * Creates a vertical LinearLayout that fills the container's width and wraps its height, adds
     * it to the container and returns it as the panel that showOptions fills.
     */
    private static LinearLayout panel(android.view.ViewGroup container) {
        LinearLayout panel = new LinearLayout(container.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        container.addView(panel, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        return panel;
    }

    public void setPresenter(QuestionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setHeight(int height) {
        if (optionsView != null) {
            optionsView.setHeight(height);
        }
    }

    @Override
    public void showOptions(VideoQuestion question) {
        if (optionsView == null) {
            optionsView = new QuestionOptionsView(activity);
            // Clearing the container drops any view left by an earlier question, since submit and
            // reset release only the reference, not the view.
            container.removeAllViews();

            ViewHelper.addView(container, optionsView);
        }
        // The callback hands the selected indices to the presenter, hides the panel and forgets
        // the view, so a later question gets a new QuestionOptionsView instead of reusing this
        // one.
        optionsView.setQuestion(question, null, (answer) -> {
            presenter.submitAnswer(question, answer);
            container.setVisibility(View.GONE);
            optionsView = null;
        });
        container.setVisibility(View.VISIBLE);
        // Runs the expand animation every time, so a panel the user had collapsed opens again for
        // the new question.
        optionsView.expandOptions();
    }

    @Override
    public void showOptionsDialog(VideoQuestion question, List<Integer> answer) {
        if (optionsDialog == null) {
            optionsDialog = new OptionsDialog(activity, new AlertDialog.Listener() {
                @Override
                public void onDismiss() {
                    onDismissed();
                }

                @Override
                public void onCancel() {
                    onDismissed();
                }

                // Dismissal and cancellation both end here; forgetting the dialog lets the next
                // call create one with a new timer, and disposing the timer stops it from firing
                // for a dialog that is already closed.
                private void onDismissed() {
                    optionsDialog = null;
                    if (dismissTimer != null && !dismissTimer.isDisposed()) {
                        dismissTimer.dispose();
                    }
                }
            });
            optionsDialog.show();
            // Close the dialog automatically after 3 seconds
            dismissTimer = Observable.just(1)
                    .delay(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        // The null check covers the case where the dialog was already closed and
                        // forgotten by the time the delay ends.
                        if (optionsDialog != null) {
                            optionsDialog.dismiss();
                        }
                    });
        }
        // Later calls that find the dialog held skip creation and the timer, and only refresh its
        // options, so the 3 seconds count from the first call.
        if (optionsDialog.isShowing()) {
            optionsDialog.updateOptions(question, answer);
        }
    }

    @Override
    public void showAnswerDialog(VideoQuestion question, VideoQuestionSummary.AnswerSummary summary, List<Integer> answer) {
        if (answerDialog == null) {
            answerDialog = new AnswerDialog(activity, new AlertDialog.Listener() {
                @Override
                public void onDismiss() {
                    answerDialog = null;
                }

                @Override
                public void onCancel() {
                    answerDialog = null;
                }
            });
            answerDialog.show();
        }
        if (answerDialog.isShowing()) {
            // AnswerDialog always receives an array: an empty selection becomes a zero-length
            // array, and otherwise the indices are converted, e.g. [0, 2] becomes {0, 2}.
            answerDialog.showAnswer(question, summary, CollectionUtils.isEmpty(answer) ? new int[0] : CollectionUtils.toIntArray(answer));
        }
    }

    @Override
    public void dismissAnswerDialog() {
        // The listener from showAnswerDialog clears the field when the dialog reports dismissal;
        // this method does not clear it.
        if (answerDialog != null) {
            answerDialog.dismiss();
        }
    }

    @Override
    public void reset() {
        // Hides the container and drops the inline panel reference without removing its view; the
        // next showOptions clears the container before adding a new one.
        container.setVisibility(View.GONE);
        optionsView = null;
        if (optionsDialog != null) {
            optionsDialog.dismiss();
        }
        if (dismissTimer != null && !dismissTimer.isDisposed()) {
            dismissTimer.dispose();
        }
    }

    /**
     * Tied to ON_DESTROY; reuses reset() and dismisses the answer dialog, which reset() leaves for
     * the answer shown next, so no dialog or timer outlives the activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        reset();
        if (answerDialog != null) {
            answerDialog.dismiss();
        }
    }

    /**
     * Builds the label followed by the correct options as letters, with a fixed color and font
     * size 17. The user's answer is added in a second color only when an answer exists and is
     * wrong. SpanUtils styles apply to the text appended just before them, so the labels stay
     * unstyled. Example: correctOptions {1} with answer {0} shows correct B and the user's A; with
     * answer {1} only B is shown.
     */
    public static CharSequence buildAnswerText(TextView textView, VideoQuestion question, int[] answer) {
        SpanUtils spanUtils = SpanUtils.with(textView)
                .append("正确答案: ")
                .append(indicesToLetters(question.correctOptions))
                .setForegroundColor(0xFF32CE36).setFontSize(17, true);
        if (!CollectionUtils.isEmpty(answer)) {
            if(!question.isCorrectAnswer(answer)){
                spanUtils.append(" 我的答案: ").append(indicesToLetters(answer)).setForegroundColor(0xFFFF5654).setFontSize(17, true);
            }
        }
        return spanUtils.create();
    }

    /**
     * Maps a zero-based option index to an uppercase letter by its offset from 'A', e.g. 0 gives
     * "A" and 3 gives "D"; there is no range check, so indices past 25 give characters beyond Z.
     */
    public static String indexToLetter(int index) {
        return (char)('A' + index) + "";
    }

    /**
     * Concatenates the letters in array order without separators, e.g. {0, 2} gives "AC".
     */
    public static String indicesToLetters(int[] options) {
        String result = "";
        for (int i = 0; i < options.length; i++) {
            result += indexToLetter(options[i]);
        }
        return result;
    }

}
