/*
 * Looks up the activity's container and list views by id in the given root view and assigns them
 * to its fields. unbind clears those fields and throws if it is called a second time.
 */
package com.vallenix.android.essay.prime_manual.select;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class PaperListActivity_ViewBinding implements Unbinder {
  private PaperListActivity target;

  public PaperListActivity_ViewBinding(PaperListActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    // The RecyclerView field is bound from the list_view id and checked against the RecyclerView
    // class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaperListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.recyclerView = null;
  }
}
