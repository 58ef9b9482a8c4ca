/*
 * Generated ButterKnife binding that fills the title, time and num fields of a PunchTaskViewHolder
 * from its item view and sets them back to null on unbind.
 */
package com.vallenix.android.module.vip.punchclock.punchhistory;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class PunchTaskHistoryActivity$PunchTaskViewHolder_ViewBinding implements Unbinder {
  private PunchTaskHistoryActivity.PunchTaskViewHolder target;

  public PunchTaskHistoryActivity$PunchTaskViewHolder_ViewBinding(
      PunchTaskHistoryActivity.PunchTaskViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field text is used only in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
  }

  @Override
  public void unbind() {
    PunchTaskHistoryActivity.PunchTaskViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.title = null;
    target.time = null;
    target.num = null;
  }
}
