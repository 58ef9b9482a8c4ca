/*
 * Fills LiveTopBar's six view fields from ids under the given root view, and unbind clears them
 * again. Each lookup fails with an error naming the field when its view is missing, and the typed
 * lookups also fail when the view has another class.
 */
package com.vallenix.android.module.video.refact.webrtc.explore.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import unnamed.R;

public class LiveTopBar_ViewBinding implements Unbinder {

    private LiveTopBar target;

    public LiveTopBar_ViewBinding(LiveTopBar target, View view) {
        this.target = target;
        // backView, complainView and menuView are plain View fields, so these lookups check only
        // that the view is present, not its class.
        target.backView = Utils.findRequiredView(view,
                R.id.top_bar_back, "field 'backView'");
        target.titleView = Utils.findRequiredViewAsType(view,
                R.id.top_bar_title, "field 'titleView'", TextView.class);
        target.favoriteView = Utils.findRequiredViewAsType(view,
                R.id.top_bar_favorite, "field 'favoriteView'", ImageView.class);
        target.complainView = Utils.findRequiredView(view,
                R.id.top_bar_complain, "field 'complainView'");
        target.menuView = Utils.findRequiredView(view,
                R.id.top_bar_menu, "field 'menuView'");
        target.externalFuncContainer = Utils.findRequiredViewAsType(view,
                R.id.top_bar_external_func_container, "field 'externalFuncContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LiveTopBar target = this.target;
        // A second unbind on the same binding throws, so unbind must be called exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the bar's views be released together with their layout.
        target.backView = null;
        target.titleView = null;
        target.favoriteView = null;
        target.complainView = null;
        target.menuView = null;
        target.externalFuncContainer = null;
    }
}
