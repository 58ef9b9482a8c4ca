/*
 * ButterKnife binding that fills the dialog's two text fields and wires clicks. The upgrade button
 * calls doUpdate and the main container calls doDismiss. Both use DebouncingOnClickListener, which
 * ignores repeat clicks that come quickly one after another. The clicked views are kept in fields
 * so that unbind can clear their listeners as well as the dialog's fields. unbind may run only
 * once; a second call throws.
 */
package com.vallenix.android.module.upgrade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class UpdateClientDialog_ViewBinding implements Unbinder {
  private UpdateClientDialog target;

  private View upgradeBtnView;

  private View mainContainerView;

  public UpdateClientDialog_ViewBinding(final UpdateClientDialog target, View source) {
    this.target = target;

    View view;
    target.versionLabelView = Utils.findRequiredViewAsType(source, R.id.upgrade_app_version, "field 'versionLabelView'", TextView.class);
    target.updateDescView = Utils.findRequiredViewAsType(source, R.id.upgrade_desc, "field 'updateDescView'", TextView.class);
    // The quoted text names the bound method and is used in the error when the id is missing.
    view = Utils.findRequiredView(source, R.id.upgrade_btn, "method 'doUpdate'");
    upgradeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_container, "method 'doDismiss'");
    mainContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doDismiss();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateClientDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionLabelView = null;
    target.updateDescView = null;

    // The listeners are removed so these views stop calling into the dialog after unbinding.
    upgradeBtnView.setOnClickListener(null);
    upgradeBtnView = null;
    mainContainerView.setOnClickListener(null);
    mainContainerView = null;
  }
}
