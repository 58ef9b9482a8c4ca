/*
 * Looks up the four title-bar ImageViews of a WrongSolutionActivity by resource id inside the
 * source view and assigns them to its fields. It fails if any view is missing or of another type.
 * The same ids serve as the action ids in the activity's action-bar listener.
 */
package com.vallenix.android.uni.activity.question;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class WrongSolutionActivity_ViewBinding implements Unbinder {
    private WrongSolutionActivity target;

    @UiThread
    public WrongSolutionActivity_ViewBinding(WrongSolutionActivity target, View source) {
        this.target = target;

        target.barScratchView = Utils.findRequiredViewAsType(source, 2131298893, "field 'barScratchView'", ImageView.class);
        target.barDeleteView = Utils.findRequiredViewAsType(source, 2131298888, "field 'barDeleteView'", ImageView.class);
        target.barFavoriteView = Utils.findRequiredViewAsType(source, 2131298890, "field 'barFavoriteView'", ImageView.class);
        target.barMoreView = Utils.findRequiredViewAsType(source, 2131298891, "field 'barMoreView'", ImageView.class);
    }
}
