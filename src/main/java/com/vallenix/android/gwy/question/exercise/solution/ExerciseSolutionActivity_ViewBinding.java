/*
 * Binds the activity's bar views and pager from the inflated layout, then clears them again. The
 * constructor looks each field up in source by id through ButterKnife's Utils, which throws if a
 * required view is missing or has the wrong type. unbind sets each field to null.
 */
package com.vallenix.android.gwy.question.exercise.solution;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import unnamed.R;

public class ExerciseSolutionActivity_ViewBinding implements Unbinder {
    private ExerciseSolutionActivity activity;

    public ExerciseSolutionActivity_ViewBinding(ExerciseSolutionActivity activity, View source) {
        this.activity = activity;

        // barDownload is a plain View field, so it needs no type check.
        activity.barDownload = Utils.findRequiredView(source, R.id.question_bar_download, "field 'barDownload'");
        activity.answerCardView =  Utils.findRequiredViewAsType(source, R.id.question_bar_answercard, "field 'answerCardView'", ImageView.class);
        activity.favoriteView = Utils.findRequiredViewAsType(source, R.id.question_bar_favorite, "field 'favoriteView'", ImageView.class);
        activity.moreView = Utils.findRequiredViewAsType(source, R.id.question_bar_more, "field 'moreView'", ImageView.class);
        activity.viewPager =  Utils.findRequiredViewAsType(source, R.id.solution_view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ExerciseSolutionActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is cleared first, so a second unbind throws instead of clearing
        // again.
        this.activity = null;

        target.barDownload = null;
        target.answerCardView = null;
        target.favoriteView = null;
        target.moreView = null;
        target.viewPager = null;
    }
}
