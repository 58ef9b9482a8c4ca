/*
 * Binds the dialog's recyclerView field from the view with id recycler_view and nulls it on
 * unbind. A missing or mistyped view makes the binding fail, and unbinding twice throws
 * IllegalStateException.
 */
package com.vallenix.android.module.jingpinban.tasks.header.fudaoke.selectteacher;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;

public class SelectTeacherDialog_ViewBinding implements Unbinder {
  public SelectTeacherDialog target;

  @UiThread
  public SelectTeacherDialog_ViewBinding(SelectTeacherDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTeacherDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a repeat call hits the null check above.
    this.target = null;

    target.recyclerView = null;
  }
}
