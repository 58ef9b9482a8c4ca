/*
 * ButterKnife binding that finds the submit and more views by id inside the action bar passed to
 * bind and assigns them to the view's fields. unbind clears them, and a second unbind throws.
 */
package com.vallenix.android.gwy.question.exercise.question.view;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.gwy.question.R;

import butterknife.internal.Utils;

public class SketchExerciseView_ViewBinding implements Unbinder {
    private SketchExerciseView target;

    public SketchExerciseView_ViewBinding(SketchExerciseView target, View source) {
        this.target = target;
        // findRequiredView throws if the menu does not contain the id.
        target.barSubmit = Utils.findRequiredView(source, R.id.question_bar_submit, "field 'barSubmit'");
        target.barMore = Utils.findRequiredView(source, R.id.question_bar_more, "field 'barMore'");
    }

    @Override
    public void unbind() {
        SketchExerciseView target = this.target;
        // A cleared binding throws IllegalStateException rather than clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.barSubmit = null;
        target.barMore = null;
    }
}
