/*
 * Attaches the fragment's empty view and recycler to the views found in the inflated layout, and
 * clears them on unbind. findRequiredView fails when an id is absent, and the message names the
 * field.
 */
package com.vallenix.android.pickimage;

import com.vallenix.android.servant.R;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class AlbumsFragment_ViewBinding implements Unbinder {
    private AlbumsFragment target;

    @UiThread
    public AlbumsFragment_ViewBinding(AlbumsFragment target, View source) {
        this.target = target;
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AlbumsFragment target = this.target;
        // A second unbind returns quietly here, whereas the other bindings in this set throw.
        if (target == null) return;
        this.target = null;
        target.emptyView = null;
        target.recyclerView = null;
    }

}
