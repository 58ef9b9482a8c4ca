/*
 * Fills the exercise activity's ten bound view fields by id from a source view with Butter Knife's
 * required lookups. These include the input container, keyboard, camera, voice and smartpen state
 * views besides the bar, switch and both pages. Each lookup throws if its view is missing or has
 * another type. unbind nulls the same ten fields once and throws on a second call.
 */
package com.vallenix.android.essay.feature.exercise.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseMaterialPage;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseQuestionPage;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.essay.ui.QMSwitchView;
import com.vallenix.android.question.common.view.ExerciseBar;

import butterknife.internal.Utils;

public class EssayExerciseActivity_ViewBinding implements Unbinder {
    public EssayExerciseActivity target;

    @UiThread
    public EssayExerciseActivity_ViewBinding(EssayExerciseActivity target, View source) {
        this.target = target;

        target.exerciseBar = Utils.findRequiredViewAsType(source, R.id.exercise_bar, "field 'exerciseBar'", ExerciseBar.class);
        target.qmSwitchView = Utils.findRequiredViewAsType(source, R.id.qm_switch_view, "field 'qmSwitchView'", QMSwitchView.class);
        // Unlike the analysis binding, the control bar here must be a ViewGroup.
        target.controlBar = Utils.findRequiredViewAsType(source, R.id.control_bar, "field 'controlBar'", ViewGroup.class);
        target.inputContainer = Utils.findRequiredViewAsType(source, R.id.input_container, "field 'inputContainer'", ViewGroup.class);
        // The keyboard view is typed as a TextView, while camera, voice and smartpen state are
        // ImageViews.
        target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", TextView.class);
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera_view, "field 'cameraView'", ImageView.class);
        target.voiceView = Utils.findRequiredViewAsType(source, R.id.voice_view, "field 'voiceView'", ImageView.class);
        target.smartpenStateView = Utils.findRequiredViewAsType(source, R.id.smartpen_state, "field 'smartpenStateView'", ImageView.class);
        target.essayMaterialPage = Utils.findRequiredViewAsType(source, R.id.essay_material_page, "field 'essayMaterialPage'", EssayExerciseMaterialPage.class);
        target.essayQuestionPage = Utils.findRequiredViewAsType(source, R.id.essay_question_page, "field 'essayQuestionPage'", EssayExerciseQuestionPage.class);
    }

    @Override
    public void unbind() {
        EssayExerciseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so any later unbind hits the check above.
        this.target = null;

        target.exerciseBar = null;
        target.qmSwitchView = null;
        target.controlBar = null;
        target.inputContainer = null;
        target.keyboardView = null;
        target.cameraView = null;
        target.voiceView = null;
        target.smartpenStateView = null;
        target.essayMaterialPage = null;
        target.essayQuestionPage = null;
    }
}
