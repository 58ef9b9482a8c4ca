/*
 * Assigns the five MagicIntView fields of UserReportExerciseView from ids in its layout; unbind
 * drops the target and nulls those fields.
 */
package com.vallenix.android.uni.ui.report;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class UserReportExerciseView_ViewBinding implements Unbinder {
    private UserReportExerciseView target;

    public UserReportExerciseView_ViewBinding(UserReportExerciseView target, View source) {
        this.target = target;
        // Each lookup fails if its id is missing from the source view or holds a view of another
        // type.
        target.answerCountView = Utils.findRequiredViewAsType(source, R.id.text_answer_count, "field 'answerCountView'", MagicIntView.class);
        target.maxAnswerCountView = Utils.findRequiredViewAsType(source, R.id.text_max_answer_count, "field 'maxAnswerCountView'", MagicIntView.class);
        target.myRankView = Utils.findRequiredViewAsType(source, R.id.text_my_rank, "field 'myRankView'", MagicIntView.class);
        target.totalCountView = Utils.findRequiredViewAsType(source, R.id.text_total_count, "field 'totalCountView'", MagicIntView.class);
        target.correctRateView = Utils.findRequiredViewAsType(source, R.id.text_correct_rate, "field 'correctRateView'", MagicIntView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the views can still be
        // nulled on it.
        UserReportExerciseView target = this.target;
        this.target = null;

        target.answerCountView = null;
        target.maxAnswerCountView = null;
        target.myRankView = null;
        target.totalCountView = null;
        target.correctRateView = null;
    }
}
