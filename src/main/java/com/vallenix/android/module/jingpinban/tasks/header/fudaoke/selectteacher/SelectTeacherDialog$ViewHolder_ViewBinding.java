/*
 * Binds the avatar, name and subject views of one teacher row into a
 * SelectTeacherDialog.ViewHolder by id and clears them again on unbind. findRequiredViewAsType
 * fails if a view is missing or is not of the expected type.
 */
package com.vallenix.android.module.jingpinban.tasks.header.fudaoke.selectteacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.module.jingpinban.R;

import butterknife.internal.Utils;

public class SelectTeacherDialog$ViewHolder_ViewBinding implements Unbinder {
  private SelectTeacherDialog.ViewHolder target;

  @UiThread
  public SelectTeacherDialog$ViewHolder_ViewBinding(SelectTeacherDialog.ViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subject'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTeacherDialog.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.subject = null;
  }
}
