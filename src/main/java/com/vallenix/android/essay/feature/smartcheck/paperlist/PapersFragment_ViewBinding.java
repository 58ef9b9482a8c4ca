/*
 * Finds the fragment's RecyclerView by id when constructed, and clears that reference on unbind.
 */
package com.vallenix.android.essay.feature.smartcheck.paperlist;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class PapersFragment_ViewBinding implements Unbinder {
    private PapersFragment target;

    @UiThread
    public PapersFragment_ViewBinding(PapersFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The field is cleared before target is dropped, because it can no longer be reached once
        // target is null.
        target.recyclerView = null;
        target = null;
    }
}
