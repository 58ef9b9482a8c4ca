/*
 * Looks up the title view of a paper row and stores it on its view holder.
 */
package com.vallenix.android.module.ti.search.home.adapter;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.module.ti.R;
import com.vallenix.android.ubb.UbbView;

import butterknife.internal.Utils;

public class SearchPaperAdapter$SearchPaperViewHolder_ViewBinding implements Unbinder {
    private SearchPaperAdapter.SearchPaperViewHolder target;

    public SearchPaperAdapter$SearchPaperViewHolder_ViewBinding(final SearchPaperAdapter.SearchPaperViewHolder target, final View source) {
        this.target = target;
        target.paperTitleView = Utils.findRequiredViewAsType(source, R.id.paper_title_view, "field 'paperTitleView'", UbbView.class);
    }

    @Override
    public void unbind() {
        SearchPaperAdapter.SearchPaperViewHolder target = this.target;
        // A second unbind returns without doing anything, since target is already null.
        if (target == null) {
            return;
        }
        // The holder's title field is cleared so it no longer holds the view.
        this.target = null;
        target.paperTitleView = null;
    }
}
