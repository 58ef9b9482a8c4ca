/*
 * Assigns the confirm dialog's six views (the outer and inner containers, the title, the list and
 * both buttons) from the inflated content view. It sets no listeners; the dialog attaches its own
 * in setupViews. unbind nulls each field and throws if called twice.
 */
package com.vallenix.android.im.forward;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.ui.RoundCornerButton;

import com.vallenix.android.servant.R;
import butterknife.internal.Utils;

public class ForwardConfirmDialog_ViewBinding implements Unbinder {
  private ForwardConfirmDialog target;

  public ForwardConfirmDialog_ViewBinding(ForwardConfirmDialog target, View source) {
    this.target = target;

    // Each required lookup throws when its id is missing from the layout, so a layout change that
    // drops one of these ids fails here at bind time.
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", ViewGroup.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", ViewGroup.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.negativeView = Utils.findRequiredViewAsType(source, R.id.dialog_negative_btn, "field 'negativeView'", RoundCornerButton.class);
    target.positiveView = Utils.findRequiredViewAsType(source, R.id.dialog_positive_btn, "field 'positiveView'", RoundCornerButton.class);
  }

  @Override
  public void unbind() {
    ForwardConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind fails the check above.
    this.target = null;

    target.mainContainer = null;
    target.contentContainer = null;
    target.titleView = null;
    target.recyclerView = null;
    target.negativeView = null;
    target.positiveView = null;
  }
}
