/*
 * Fills the header view's ten view fields from the inflated layout by id when ButterKnife binds
 * it, and sets them to null on unbind. item and subHeader are looked up as plain View through
 * findRequiredView, and the rest with a type check. A missing id, or a view of the wrong type,
 * stops binding with an exception.
 */
package com.vallenix.android.module.offlinejingpinban.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;

public class OfflineTasksHeaderView_ViewBinding implements Unbinder {
  public OfflineTasksHeaderView target;

  @UiThread
  public OfflineTasksHeaderView_ViewBinding(OfflineTasksHeaderView target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    // Kept as a plain View because the header only sets a background on it, and only sets
    // visibility on subHeader.
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    target.subHeader = Utils.findRequiredView(source, R.id.sub_header, "field 'subHeader'");
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.goLecture = Utils.findRequiredViewAsType(source, R.id.go_lecture, "field 'goLecture'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineTasksHeaderView target = this.target;
    // Unbinding twice throws. After unbind, any header call that touches these fields fails on
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.right = null;
    target.item = null;
    target.title = null;
    target.subtitle = null;
    target.bg = null;
    target.subHeader = null;
    target.totalTime = null;
    target.goLecture = null;
    target.tip = null;
  }
}
