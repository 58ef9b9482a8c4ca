/*
 * Assigns the dialog's four view fields from the inflated layout and clears them on unbind.
 * Content and title use the home module's ids, while close and enroll use the shared module's ids.
 */
package com.vallenix.android.module.home.tiku.dialog.mkds;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.module.home.R;

import butterknife.internal.Utils;

public class MkdsEnrollDialog_ViewBinding implements Unbinder {
  private MkdsEnrollDialog target;

  /**
   * Each required lookup throws if its id is missing from the source view, and the error message
   * names the field.
   */
  public MkdsEnrollDialog_ViewBinding(MkdsEnrollDialog target, View source) {
    this.target = target;

    target.dialogContentView = Utils.findRequiredView(source, R.id.content, "field 'dialogContentView'");
    target.closeView = Utils.findRequiredView(source, com.vallenix.android.uni.R.id.close, "field 'closeView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.enrollView = Utils.findRequiredView(source, com.vallenix.android.uni.R.id.enroll, "field 'enrollView'");
  }

  /**
   * Clears target before nulling the fields, so a second call fails with IllegalStateException
   * instead of running again.
   */
  @Override
  public void unbind() {
    MkdsEnrollDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogContentView = null;
    target.closeView = null;
    target.titleView = null;
    target.enrollView = null;
  }
}
