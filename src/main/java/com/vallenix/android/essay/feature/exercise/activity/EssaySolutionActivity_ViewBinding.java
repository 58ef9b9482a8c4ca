/*
 * Binds the four views of EssaySolutionActivity by id from the inflated view, and unbind clears
 * them again. Each lookup uses findRequiredViewAsType, which fails, naming the given field
 * description, when the id is absent or has another type. unbind nulls the target before clearing
 * the fields, so a second call does nothing.
 */
package com.vallenix.android.essay.feature.exercise.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseMaterialPage;
import com.vallenix.android.essay.feature.exercise.ui.EssaySolutionQuestionPage;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.essay.ui.QMSwitchView;
import com.vallenix.android.question.common.view.ExerciseBar;

import butterknife.internal.Utils;

public class EssaySolutionActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind and null after it.
     */
    public EssaySolutionActivity target;

    @UiThread
    public EssaySolutionActivity_ViewBinding(EssaySolutionActivity activity, View view) {
        this.target = activity;
        activity.exerciseBar = Utils.findRequiredViewAsType(
                view,
                R.id.exercise_bar,
                "field 'exerciseBar'",
                ExerciseBar.class
        );
        activity.qmSwitchView = Utils.findRequiredViewAsType(
                view,
                R.id.qm_switch_view,
                "field 'qmSwitchView'",
                QMSwitchView.class
        );
        activity.essayQuestionPage = Utils.findRequiredViewAsType(
                view,
                R.id.essay_question_page,
                "field 'essayQuestionPage'",
                EssaySolutionQuestionPage.class
        );
        activity.essayMaterialPage = Utils.findRequiredViewAsType(
                view,
                R.id.essay_material_page,
                "field 'essayMaterialPage'",
                EssayExerciseMaterialPage.class
        );
    }

    @Override
    public void unbind() {
        EssaySolutionActivity essaySolutionActivity = this.target;
        // A repeated unbind finds target null and does nothing.
        if (essaySolutionActivity != null) {
            this.target = null;
            essaySolutionActivity.exerciseBar = null;
            essaySolutionActivity.qmSwitchView = null;
            essaySolutionActivity.essayQuestionPage = null;
            essaySolutionActivity.essayMaterialPage = null;
        }
    }
}
