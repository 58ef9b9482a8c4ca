/*
 * Connects a HomePopupDialog's three view fields to views found by ID in the given source view,
 * and clears them again on unbind. Each lookup throws if the ID is missing or the view has a
 * different type.
 */
package com.vallenix.android.module.home.advert;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.easemob.helpdeskdemo.R;

import butterknife.internal.Utils;

public class HomePopupDialog_ViewBinding implements Unbinder {
    private HomePopupDialog target;

    @UiThread
    public HomePopupDialog_ViewBinding(HomePopupDialog target, View source) {
        this.target = target;

        target.rootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'rootContainer'", ViewGroup.class);
        target.confirmView = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirmView'", ImageView.class);
        target.closeView = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePopupDialog target = this.target;
        // A second unbind throws instead of passing silently, because the first call already
        // cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootContainer = null;
        target.confirmView = null;
        target.closeView = null;
    }
}
