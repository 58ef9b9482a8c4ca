/*
 * Looks up the fragment's RecyclerView by id in the inflated view and stores it on the fragment.
 * unbind clears its own target first and then the field, so calling unbind twice throws
 * IllegalStateException.
 */
package com.vallenix.android.module.home.tiku;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class HomePageFragment_ViewBinding implements Unbinder {

    private HomePageFragment target;

    public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ti_home_recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomePageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("请不要重复解绑定");
        }
        this.target = null;

        target.recyclerView = null;
    }


}
