/*
 * Connects SearchQuestionListFragment's pull-to-refresh container and list view to views found by
 * id, and clears both on unbind. A missing or wrongly typed view makes the constructor fail
 * through findRequiredViewAsType.
 */
package com.vallenix.android.essay.prime_manual.search.question;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.R;
import butterknife.internal.Utils;

public class SearchQuestionListFragment_ViewBinding implements Unbinder {
    private SearchQuestionListFragment target;

    public SearchQuestionListFragment_ViewBinding(SearchQuestionListFragment target, View source) {
        this.target = target;

        target.ptrFrameLayout = Utils.findRequiredViewAsType(source,
                R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
        target.listView = Utils.findRequiredViewAsType(source,
                R.id.list_view, "field 'listView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target reference is cleared before the fields, so a second unbind call throws
        // IllegalStateException.
        SearchQuestionListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ptrFrameLayout = null;
        target.listView = null;
    }
}
