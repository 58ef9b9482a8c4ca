package com.vallenix.android.module.video.refact.webrtc.explore.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.BindingUtils;
import unnamed.R;

public class LiveTopBar_ViewBinding implements Unbinder {

    private LiveTopBar target;

    /**
     * Back, complain and menu are bound as plain View. The others are cast to the class given.
     * Every id is looked up inside view, and the quoted text names the target field for messages
     * about that lookup.
     */
    public LiveTopBar_ViewBinding(LiveTopBar target, View view) {
        this.target = target;
        target.backView = BindingUtils.findRequiredView(view,
                R.id.top_bar_back, "field 'backView'");
        target.titleView = BindingUtils.findRequiredViewAsType(view,
                R.id.top_bar_title, "field 'titleView'", TextView.class);
        target.favoriteView = BindingUtils.findRequiredViewAsType(view,
                R.id.top_bar_favorite, "field 'favoriteView'", ImageView.class);
        target.complainView = BindingUtils.findRequiredView(view,
                R.id.top_bar_complain, "field 'complainView'");
        target.menuView = BindingUtils.findRequiredView(view,
                R.id.top_bar_menu, "field 'menuView'");
        target.externalFuncContainer = BindingUtils.findRequiredViewAsType(view,
                R.id.top_bar_external_func_container, "field 'externalFuncContainer'", LinearLayout.class);
    }
}
