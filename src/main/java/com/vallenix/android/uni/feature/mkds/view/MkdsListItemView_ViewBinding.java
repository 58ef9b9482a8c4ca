/*
 * Connects the child views of an MkdsListItemView to its fields, and disconnects them later. The
 * constructor looks up every view by id inside the given source view and stores it on the target.
 * unbind() then nulls those same fields and forgets the target. Each instance binds once and may
 * be unbound only once; a second unbind() throws.
 */
package com.vallenix.android.uni.feature.mkds.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class MkdsListItemView_ViewBinding implements Unbinder {
  private MkdsListItemView target;

  /**
   * Each lookup fails fast with an IllegalStateException if the id is absent or the view is of the
   * wrong type. The quoted field name appears in that message, so a layout change that drops or
   * retypes a view is reported by field rather than by id.
   */
  @UiThread
  public MkdsListItemView_ViewBinding(MkdsListItemView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeView'", TextView.class);
    target.enrollCountView = Utils.findRequiredViewAsType(source, R.id.entered, "field 'enrollCountView'", TextView.class);
    target.actionBtn = Utils.findRequiredViewAsType(source, R.id.actionBtn, "field 'actionBtn'", TextView.class);
    // infoContainer is fetched without a type check and is therefore held as a plain View.
    target.infoContainer = Utils.findRequiredView(source, R.id.infoView, "field 'infoContainer'");
    target.alarmGroup = Utils.findRequiredViewAsType(source, R.id.alarmGroup, "field 'alarmGroup'", Group.class);
    target.alarmAddView = Utils.findRequiredViewAsType(source, R.id.alarmAddView, "field 'alarmAddView'", TextView.class);
    target.positionGroup = Utils.findRequiredViewAsType(source, R.id.positionGroup, "field 'positionGroup'", Group.class);
    target.positionView = Utils.findRequiredViewAsType(source, R.id.positionView, "field 'positionView'", TextView.class);
    // The id advert_divider must resolve to a ViewGroup subclass; a plain View there fails the
    // required-type check.
    target.advertDivider = Utils.findRequiredViewAsType(source, R.id.advert_divider, "field 'advertDivider'", ViewGroup.class);
    target.advertView = Utils.findRequiredViewAsType(source, R.id.advertView, "field 'advertView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MkdsListItemView target = this.target;
    // A null target means the bindings were already cleared, so a repeated call fails here instead
    // of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the item view holding no references to its child views
    // after unbinding.
    target.titleView = null;
    target.timeView = null;
    target.enrollCountView = null;
    target.actionBtn = null;
    target.infoContainer = null;
    target.alarmGroup = null;
    target.alarmAddView = null;
    target.positionGroup = null;
    target.positionView = null;
    target.advertDivider = null;
    target.advertView = null;
  }
}
