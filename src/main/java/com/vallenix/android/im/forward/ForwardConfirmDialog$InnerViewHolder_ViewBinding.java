/*
 * Finds the title text view and the divider in a conversation row and assigns them to the confirm
 * dialog's row holder. unbind nulls both fields and throws on a second call.
 */
package com.vallenix.android.im.forward;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class ForwardConfirmDialog$InnerViewHolder_ViewBinding implements Unbinder {
  private ForwardConfirmDialog.InnerViewHolder target;

  public ForwardConfirmDialog$InnerViewHolder_ViewBinding(
      ForwardConfirmDialog.InnerViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    // The divider is looked up as a plain View because it is only shown or hidden.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    ForwardConfirmDialog.InnerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails the check above.
    this.target = null;

    target.titleView = null;
    target.divider = null;
  }
}
