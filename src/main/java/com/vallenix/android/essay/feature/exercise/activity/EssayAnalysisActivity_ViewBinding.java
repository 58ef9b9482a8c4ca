/*
 * Fills the analysis activity's five bound view fields by id from a source view, using Butter
 * Knife's required lookups, which throw if a view is missing or of the wrong type. unbind clears
 * the same fields, and the target's fields are unusable after that.
 */
package com.vallenix.android.essay.feature.exercise.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.essay.feature.exercise.ui.EssayAnalysisQuestionPage;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseMaterialPage;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.essay.ui.QMSwitchView;
import com.vallenix.android.question.common.view.ExerciseBar;

import butterknife.internal.Utils;

public class EssayAnalysisActivity_ViewBinding implements Unbinder {
    public EssayAnalysisActivity target;

    @UiThread
    public EssayAnalysisActivity_ViewBinding(EssayAnalysisActivity target, View source) {
        this.target = target;

        target.exerciseBar = Utils.findRequiredViewAsType(source, R.id.exercise_bar, "field 'exerciseBar'", ExerciseBar.class);
        target.qmSwitchView = Utils.findRequiredViewAsType(source, R.id.qm_switch_view, "field 'qmSwitchView'", QMSwitchView.class);
        // The control bar is looked up as a plain View, with no type check.
        target.controlBar = Utils.findRequiredView(source, R.id.control_bar, "field 'controlBar'");
        target.essayMaterialPage = Utils.findRequiredViewAsType(source, R.id.essay_material_page, "field 'essayMaterialPage'", EssayExerciseMaterialPage.class);
        target.essayQuestionPage = Utils.findRequiredViewAsType(source, R.id.essay_question_page, "field 'essayQuestionPage'", EssayAnalysisQuestionPage.class);
    }

    @Override
    public void unbind() {
        EssayAnalysisActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.exerciseBar = null;
        target.qmSwitchView = null;
        target.controlBar = null;
        target.essayMaterialPage = null;
        target.essayQuestionPage = null;
    }
}
