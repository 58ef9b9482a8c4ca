/*
 * Binds the fragment's pull-to-refresh container and RecyclerView to the required views with ids
 * pull_refresh_container and list_view, and nulls both on unbind; a missing or mistyped view
 * throws at construction.
 */
package com.vallenix.android.moment.search.question;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import in.srain.cube.views.ptr.PtrFrameLayout;

import unnamed.R;
import butterknife.internal.Utils;

public class SearchQuestionsFragment_ViewBinding implements Unbinder {
    private SearchQuestionsFragment target;

    @UiThread
    public SearchQuestionsFragment_ViewBinding(SearchQuestionsFragment target,
            View source) {
        this.target = target;

        target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_container, "field 'ptrFrameLayout'", PtrFrameLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchQuestionsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind throws instead of running
        // again.
        this.target = null;

        target.ptrFrameLayout = null;
        target.listView = null;
    }
}
