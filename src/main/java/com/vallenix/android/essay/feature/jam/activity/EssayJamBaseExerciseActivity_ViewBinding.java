/*
 * Looks up the views of an EssayJamBaseExerciseActivity by id and stores them in its fields, and
 * connects four of them (submit, keyboard, camera, voice) to the activity's handler methods
 * through debounced click listeners. The constructor does every lookup and wiring in one pass over
 * the given source view. unbind undoes it by clearing the fields and listeners, and it may run
 * only once per binding.
 */
package com.vallenix.android.essay.feature.jam.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseAnswerEditPage;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseMaterialPage;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseQuestionPage;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseTimerView;
import com.vallenix.android.essay.feature.exercise.voice.EssayVoiceView;
import com.vallenix.android.essay.module.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class EssayJamBaseExerciseActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private EssayJamBaseExerciseActivity target;

    /**
     * This and the next three fields keep the clickable views only so unbind can remove their
     * listeners; every other view is held only by the target's fields.
     */
    private View viewKeyboard;

    private View viewSubmit;

    private View viewCamera;

    private View viewVoice;

    /**
     * Every lookup is required: Butter Knife's Utils throws if source has no view with the id or
     * the view is not of the given class, and the quoted string names the field in that error.
     */
    public EssayJamBaseExerciseActivity_ViewBinding(final EssayJamBaseExerciseActivity target, View source) {
        this.target = target;

        View view;
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBar'", AppBarLayout.class);
        target.appbarContainer = Utils.findRequiredViewAsType(source, R.id.appbar_container, "field 'appbarContainer'", ConstraintLayout.class);
        target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", ImageView.class);
        // scratchView gets no listener here; EssayJamExerciseActivity sets its click handling
        // itself.
        target.scratchView = Utils.findRequiredViewAsType(source, R.id.scratch_view, "field 'scratchView'", ImageView.class);
        target.timerView = Utils.findRequiredViewAsType(source, R.id.timer_view, "field 'timerView'", EssayExerciseTimerView.class);
        target.downloadView = Utils.findRequiredViewAsType(source, R.id.download_view, "field 'downloadView'", ImageView.class);
        // Views that are both a field and a click target are found untyped first and cast
        // afterwards, so the same View can also be kept in viewSubmit for unbind.
        view = Utils.findRequiredView(source, R.id.submit_view, "field 'submitView' and method 'submit'");
        target.submitView = Utils.castView(view, R.id.submit_view, "field 'submitView'", ImageView.class);
        viewSubmit = view;
        // The debouncing listener ignores a click that arrives while the previous one is still
        // pending, so a fast double tap calls submit once; the anonymous class captures target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
        target.moreView = Utils.findRequiredViewAsType(source, R.id.more_view, "field 'moreView'", ImageView.class);
        target.materialView = Utils.findRequiredViewAsType(source, R.id.material_view, "field 'materialView'", TextView.class);
        target.questionView = Utils.findRequiredViewAsType(source, R.id.question_view, "field 'questionView'", TextView.class);
        target.controlBar = Utils.findRequiredViewAsType(source, R.id.control_bar, "field 'controlBar'", ViewGroup.class);
        target.inputContainer = Utils.findRequiredViewAsType(source, R.id.input_container, "field 'inputContainer'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.keyboard_view, "field 'keyboardView' and method 'onKeyboardClicked'");
        target.keyboardView = Utils.castView(view, R.id.keyboard_view, "field 'keyboardView'", TextView.class);
        viewKeyboard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeyboardClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_view, "field 'cameraView' and method 'onCameraClicked'");
        target.cameraView = Utils.castView(view, R.id.camera_view, "field 'cameraView'", ImageView.class);
        viewCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCameraClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_view, "field 'voiceView' and method 'onVoiceClicked'");
        target.voiceView = Utils.castView(view, R.id.voice_view, "field 'voiceView'", ImageView.class);
        viewVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVoiceClicked();
            }
        });
        target.essayVoiceView = Utils.findRequiredViewAsType(source, R.id.essay_voice_view, "field 'essayVoiceView'", EssayVoiceView.class);
        target.essayMaterialPage = Utils.findRequiredViewAsType(source, R.id.essay_material_page, "field 'essayMaterialPage'", EssayExerciseMaterialPage.class);
        target.essayQuestionPage = Utils.findRequiredViewAsType(source, R.id.essay_question_page, "field 'essayQuestionPage'", EssayExerciseQuestionPage.class);
        target.essayAnswerEditPage = Utils.findRequiredViewAsType(source, R.id.essay_answer_edit_page, "field 'essayAnswerEditPage'", EssayExerciseAnswerEditPage.class);
    }

    @Override
    public void unbind() {
        EssayJamBaseExerciseActivity target = this.target;
        // Fails fast on a repeated unbind rather than calling setOnClickListener on views that
        // were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to views of a layout that is being
        // torn down.
        target.appBar = null;
        target.appbarContainer = null;
        target.backView = null;
        target.scratchView = null;
        target.timerView = null;
        target.downloadView = null;
        target.submitView = null;
        target.moreView = null;
        target.materialView = null;
        target.questionView = null;
        target.controlBar = null;
        target.inputContainer = null;
        target.keyboardView = null;
        target.cameraView = null;
        target.voiceView = null;
        target.essayVoiceView = null;
        target.essayMaterialPage = null;
        target.essayQuestionPage = null;
        target.essayAnswerEditPage = null;

        // Listeners are removed too, because each anonymous listener holds the activity and a view
        // that outlives it would keep the activity reachable.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewKeyboard.setOnClickListener(null);
        viewKeyboard = null;
        viewCamera.setOnClickListener(null);
        viewCamera = null;
        viewVoice.setOnClickListener(null);
        viewVoice = null;
    }
}
