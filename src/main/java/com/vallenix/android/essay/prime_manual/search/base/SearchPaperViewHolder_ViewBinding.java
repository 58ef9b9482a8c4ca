/*
 * Binds the paper row's UbbView field from the row view, and clears it on unbind.
 */
package com.vallenix.android.essay.prime_manual.search.base;

import android.view.View;

import butterknife.Unbinder;

import com.vallenix.android.ubb.UbbView;

import unnamed.R;
import butterknife.internal.Utils;

public class SearchPaperViewHolder_ViewBinding implements Unbinder {
  private SearchPaperViewHolder target;

  public SearchPaperViewHolder_ViewBinding(SearchPaperViewHolder target, View source) {
    this.target = target;

    target.paperTitleView = Utils.findRequiredViewAsType(source, R.id.paper_title_view, "field 'paperTitleView'", UbbView.class);
  }

  @Override
  public void unbind() {
    SearchPaperViewHolder target = this.target;
    // Unbinding can happen only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paperTitleView = null;
  }
}
