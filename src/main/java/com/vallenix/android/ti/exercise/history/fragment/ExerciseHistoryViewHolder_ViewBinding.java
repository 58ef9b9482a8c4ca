/*
 * Assigns ExerciseHistoryViewHolder's four row views from the ids title, difficulty, exercise_date
 * and finish_status, each checked for presence and type, with the field name in the error. unbind
 * nulls the four fields and the target; once target is null, later calls return without doing
 * anything, so calling it repeatedly is harmless.
 */
package com.vallenix.android.ti.exercise.history.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.ti.R;
import com.vallenix.android.ui.RoundCornerButton;

import butterknife.internal.Utils;

public class ExerciseHistoryViewHolder_ViewBinding implements Unbinder {
    private ExerciseHistoryViewHolder target;

    @UiThread
    public ExerciseHistoryViewHolder_ViewBinding(ExerciseHistoryViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.titleView = (TextView) Utils.findRequiredViewAsType(view, R.id.title, "field 'titleView'", TextView.class);
        viewHolder.difficultView = (TextView) Utils.findRequiredViewAsType(view, R.id.difficulty, "field 'difficultView'", TextView.class);
        viewHolder.exerciseDate = (TextView) Utils.findRequiredViewAsType(view, R.id.exercise_date, "field 'exerciseDate'", TextView.class);
        viewHolder.finishStatus = (RoundCornerButton) Utils.findRequiredViewAsType(view, R.id.finish_status, "field 'finishStatus'", RoundCornerButton.class);
    }

    @Override
    public void unbind() {
        // A local copy lets this.target be cleared before the row's fields are nulled through it.
        ExerciseHistoryViewHolder viewHolder = this.target;
        if (viewHolder == null) {
            return;
        }
        this.target = null;
        viewHolder.titleView = null;
        viewHolder.difficultView = null;
        viewHolder.exerciseDate = null;
        viewHolder.finishStatus = null;
    }

}
