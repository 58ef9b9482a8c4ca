/*
 * Connects the fragment's list field to its view by id, and clears it on unbind.
 */
package com.vallenix.android.uni.activity.paper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class DownloadPdfListFragment_ViewBinding implements Unbinder {
    private DownloadPdfListFragment target;

    public DownloadPdfListFragment_ViewBinding(DownloadPdfListFragment target, View source) {
        this.target = target;

        // Throws if the layout has no list view of this type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DownloadPdfListFragment target = this.target;
        // A second unbind throws because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
