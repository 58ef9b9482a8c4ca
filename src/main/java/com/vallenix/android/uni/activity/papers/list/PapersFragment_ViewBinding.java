/*
 * Fills the fragment's recyclerView field with the list_view view found in the given source view.
 * findRequiredViewAsType fails instead of assigning null when that view is missing or is not a
 * RecyclerView.
 */
package com.vallenix.android.uni.activity.papers.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class PapersFragment_ViewBinding implements Unbinder {
    private PapersFragment target;

    public PapersFragment_ViewBinding(PapersFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
    }
}
