/*
 * Binds LabelsFragment's required RecyclerView from the list_view id and clears it on unbind; a
 * missing id fails at bind time.
 */
package com.vallenix.android.uni.activity.papers.label;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class LabelsFragment_ViewBinding implements Unbinder {
    
    private LabelsFragment target;
    
    public LabelsFragment_ViewBinding(LabelsFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    }
    
    @Override
    public void unbind() {
        LabelsFragment target = this.target;
        // A second unbind throws because target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
    }
}
