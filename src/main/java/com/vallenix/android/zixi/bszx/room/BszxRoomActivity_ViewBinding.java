/*
 * Fills the activity's three view fields by looking up views in a source view using ButterKnife's
 * required-view lookups, and nulls those fields on unbind.
 */
package com.vallenix.android.zixi.bszx.room;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.vallenix.android.ui.indicator.ViewPagerIndicator;
import com.vallenix.android.zixi.bszx.R;

import butterknife.internal.Utils;

public class BszxRoomActivity_ViewBinding implements Unbinder {
    public BszxRoomActivity target;

    @UiThread
    public BszxRoomActivity_ViewBinding(BszxRoomActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception that carries the quoted field description if the id
        // is missing or the view has the wrong type, so the layout must contain all three views.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ViewPagerIndicator.class);
        target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        BszxRoomActivity target = this.target;
        // Unbinding is one-shot, because target is cleared before the fields are, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicator = null;
        target.titleContainer = null;
    }
}
