/*
 * Assigns PenConfigActivity's seven view fields from the layout by id, failing if a view is absent
 * or of the wrong type, and nulls them again on unbind. source must contain all seven ids, and
 * macAddress and the other non-view fields are left alone.
 */
package com.vallenix.android.smartpen.config;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.servant.R;
import com.vallenix.android.ui.RoundCornerButton;

import butterknife.internal.Utils;

public class PenConfigActivity_ViewBinding implements Unbinder {
  public PenConfigActivity target;

  @UiThread
  public PenConfigActivity_ViewBinding(PenConfigActivity target, View source) {
    this.target = target;

    target.aliasView = Utils.findRequiredViewAsType(source, R.id.config_alias, "field 'aliasView'", TextView.class);
    target.macAddressView = Utils.findRequiredViewAsType(source, R.id.config_address, "field 'macAddressView'", TextView.class);
    target.batteryView = Utils.findRequiredViewAsType(source, R.id.config_battery, "field 'batteryView'", TextView.class);
    target.thicknessGroupView = Utils.findRequiredViewAsType(source, R.id.config_thickness, "field 'thicknessGroupView'", ViewGroup.class);
    target.colorGroupView = Utils.findRequiredViewAsType(source, R.id.config_color, "field 'colorGroupView'", ViewGroup.class);
    target.twinkView = Utils.findRequiredViewAsType(source, R.id.twinkle, "field 'twinkView'", RoundCornerButton.class);
    target.deleteView = Utils.findRequiredViewAsType(source, R.id.delete, "field 'deleteView'", RoundCornerButton.class);
  }

  @Override
  public void unbind() {
    PenConfigActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aliasView = null;
    target.macAddressView = null;
    target.batteryView = null;
    target.thicknessGroupView = null;
    target.colorGroupView = null;
    target.twinkView = null;
    target.deleteView = null;
  }
}
