/*
 * Finds the title text view and its container in an item view and assigns them to the view holder.
 * unbind nulls both fields and throws if it is called a second time.
 */
package com.vallenix.android.gwy.mkjxk.resit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class JamResitSelectAreaAdapter$SelectAreaViewHolder_ViewBinding implements Unbinder {
  private JamResitSelectAreaAdapter.SelectAreaViewHolder target;

  public JamResitSelectAreaAdapter$SelectAreaViewHolder_ViewBinding(
      JamResitSelectAreaAdapter.SelectAreaViewHolder target, View source) {
    this.target = target;

    // findRequired lookups fail with an exception when the id is absent from the item layout.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleContainer = Utils.findRequiredView(source, R.id.title_container, "field 'titleContainer'");
  }

  @Override
  public void unbind() {
    JamResitSelectAreaAdapter.SelectAreaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.title = null;
    target.titleContainer = null;
  }
}
