package com.vallenix.android.uni.activity.question;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import unnamed.ViewFinder;

/**
 * These four ids are the same action ids switched on in solutionBarListener. Renumbering one side
 * alone stops that button's action from matching.
 */
public class WrongSolutionActivity_ViewBinding implements Unbinder {
    private WrongSolutionActivity target;

    @UiThread
    public WrongSolutionActivity_ViewBinding(WrongSolutionActivity target, View source) {
        this.target = target;

        target.barScratchView = ViewFinder.findRequiredView(source, 2131298893, "field 'barScratchView'", ImageView.class);
        target.barDeleteView = ViewFinder.findRequiredView(source, 2131298888, "field 'barDeleteView'", ImageView.class);
        target.barFavoriteView = ViewFinder.findRequiredView(source, 2131298890, "field 'barFavoriteView'", ImageView.class);
        target.barMoreView = ViewFinder.findRequiredView(source, 2131298891, "field 'barMoreView'", ImageView.class);
    }
}
