/*
 * Connects ProfileSelectItem's profileItemView to the TextView with id profile_item under source,
 * and fails if that view is absent or not a TextView. unbind nulls the field and throws
 * IllegalStateException if it has already been called.
 */
package com.vallenix.android.module.course.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class ProfileSelectItem_ViewBinding implements Unbinder {
  private ProfileSelectItem target;

  public ProfileSelectItem_ViewBinding(ProfileSelectItem target, View source) {
    this.target = target;

    target.profileItemView = Utils.findRequiredViewAsType(source, R.id.profile_item, "field 'profileItemView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileSelectItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileItemView = null;
  }
}
