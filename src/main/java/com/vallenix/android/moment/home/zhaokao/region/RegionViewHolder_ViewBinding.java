/*
 * Fills the holder's three view fields from the row layout by id, failing on a missing or mistyped
 * view, and unbind clears them again.
 */
package com.vallenix.android.moment.home.zhaokao.region;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import unnamed.R;

public class RegionViewHolder_ViewBinding implements Unbinder {
    private RegionViewHolder target;

    @UiThread
    public RegionViewHolder_ViewBinding(RegionViewHolder target, View source) {
        this.target = target;

        // The description string is used only in the error raised when the view is absent or of
        // the wrong type.
        target.letterView = Utils.findRequiredViewAsType(source, R.id.letter, "field 'letterView'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.selectedIconView = Utils.findRequiredViewAsType(source, R.id.selected_icon, "field 'selectedIconView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegionViewHolder target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.letterView = null;
        target.titleView = null;
        target.selectedIconView = null;
    }
}
