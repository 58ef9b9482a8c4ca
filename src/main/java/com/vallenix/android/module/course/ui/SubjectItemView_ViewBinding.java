/*
 * Connects SubjectItemView's subjectNameView to the TextView with id subject_name and its
 * deleteBtn to the LinearLayout with id delete_btn, and fails when either view is missing or of
 * another type. unbind nulls both fields and throws IllegalStateException on a second call.
 */
package com.vallenix.android.module.course.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import unnamed.R;
import butterknife.internal.Utils;

public class SubjectItemView_ViewBinding implements Unbinder {
  private SubjectItemView target;

  public SubjectItemView_ViewBinding(SubjectItemView target, View source) {
    this.target = target;

    target.subjectNameView = Utils.findRequiredViewAsType(source, R.id.subject_name, "field 'subjectNameView'", TextView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'deleteBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubjectItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectNameView = null;
    target.deleteBtn = null;
  }
}
