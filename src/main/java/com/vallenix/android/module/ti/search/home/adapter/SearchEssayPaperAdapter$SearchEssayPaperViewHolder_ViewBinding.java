/*
 * Looks up the paper title view of a SearchEssayPaperViewHolder in the item view, casting it to
 * UbbView, and clears that field on unbind. The target is nulled before the field, so a second
 * unbind finds nothing and throws IllegalStateException.
 */
package com.vallenix.android.module.ti.search.home.adapter;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.ubb.UbbView;

import unnamed.R;
import butterknife.internal.Utils;

public class SearchEssayPaperAdapter$SearchEssayPaperViewHolder_ViewBinding implements Unbinder {
    private SearchEssayPaperAdapter.SearchEssayPaperViewHolder target;

    public SearchEssayPaperAdapter$SearchEssayPaperViewHolder_ViewBinding(SearchEssayPaperAdapter.SearchEssayPaperViewHolder target, View source) {
        this.target = target;

        target.paperTitleView = Utils.findRequiredViewAsType(source, R.id.paper_title_view, "field 'paperTitleView'", UbbView.class);
    }

    @Override
    public void unbind() {
        SearchEssayPaperAdapter.SearchEssayPaperViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.paperTitleView = null;
    }
}
