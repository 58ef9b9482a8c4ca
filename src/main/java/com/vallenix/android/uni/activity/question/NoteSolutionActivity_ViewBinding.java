/*
 * Binds three required title-bar ImageViews inside a source view to fields of a
 * NoteSolutionActivity, and clears them again on unbind. The constructor looks each view up by
 * resource id and fails if one is missing or has the wrong type.
 */
package com.vallenix.android.uni.activity.question;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class NoteSolutionActivity_ViewBinding implements Unbinder {
    private NoteSolutionActivity target;

    @UiThread
    public NoteSolutionActivity_ViewBinding(NoteSolutionActivity target, View source) {
        this.target = target;

        target.barProgressView = Utils.findRequiredViewAsType(source, 2131298892, "field 'barProgressView'", ImageView.class);
        target.barfavoriteView = Utils.findRequiredViewAsType(source, 2131298890, "field 'barfavoriteView'", ImageView.class);
        target.barMoreView = Utils.findRequiredViewAsType(source, 2131298891, "field 'barMoreView'", ImageView.class);
    }

    @Override
    public void unbind() {
        NoteSolutionActivity target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped first, so any later unbind call fails here.
        this.target = null;
        target.barProgressView = null;
        target.barfavoriteView = null;
        target.barMoreView = null;
    }
}
