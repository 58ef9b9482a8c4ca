/*
 * Connects the fragment's four view fields to views in the inflated layout by id; a view that is
 * missing or of the wrong type fails with the quoted field name. unbind clears those fields and
 * drops the target, after which the fragment's views are null, the case updateBottomBar checks
 * for.
 */
package com.vallenix.android.ke.favorite.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.ke.R;

import butterknife.internal.Utils;

public class EpisodeListFragment_ViewBinding implements Unbinder {
    private EpisodeListFragment target;

    @UiThread
    public EpisodeListFragment_ViewBinding(EpisodeListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
        target.bottomViewGroup = Utils.findRequiredViewAsType(source, R.id.bottom_view_group, "field 'bottomViewGroup'", Group.class);
        target.selectAllBtn = Utils.findRequiredViewAsType(source, R.id.bottom_bar_left_btn, "field 'selectAllBtn'", TextView.class);
        target.unFavoriteBtn = Utils.findRequiredViewAsType(source, R.id.bottom_bar_right_btn, "field 'unFavoriteBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        EpisodeListFragment target = this.target;
        // This guard makes unbind usable once: a second call throws. The target reference is
        // dropped before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.bottomViewGroup = null;
        target.selectAllBtn = null;
        target.unFavoriteBtn = null;
    }
}
