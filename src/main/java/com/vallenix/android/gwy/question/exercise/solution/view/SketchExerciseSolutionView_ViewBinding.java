/*
 * Connects SketchExerciseSolutionView's four toolbar fields to views found by id inside the source
 * view, and nulls them on unbind. Each lookup is required, so a layout missing one of these ids
 * fails at bind time rather than leaving a null field. viewPager and hideSolution are not touched
 * here.
 */
package com.vallenix.android.gwy.question.exercise.solution.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.vallenix.android.gwy.question.R;

import butterknife.internal.Utils;

public class SketchExerciseSolutionView_ViewBinding implements Unbinder {
    private SketchExerciseSolutionView target;

    public SketchExerciseSolutionView_ViewBinding(SketchExerciseSolutionView target, View source) {
        this.target = target;

        target.barDownload = Utils.findRequiredView(source, R.id.question_bar_download, "field 'barDownload'");
        target.answerCardView = Utils.findRequiredViewAsType(source, R.id.question_bar_answercard, "field 'answerCardView'", ImageView.class);
        target.favoriteView = Utils.findRequiredViewAsType(source, R.id.question_bar_favorite, "field 'favoriteView'", ImageView.class);
        target.moreView = Utils.findRequiredViewAsType(source, R.id.question_bar_more, "field 'moreView'", ImageView.class);
    }

    @Override
    public void unbind() {
        SketchExerciseSolutionView target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.barDownload = null;
        target.answerCardView = null;
        target.favoriteView = null;
        target.moreView = null;
    }
}
