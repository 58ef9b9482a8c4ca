/*
 * View binding for one row in the conflicting-appointment list: a ConstraintLayout root with
 * title, subtitle and tag texts. inflate inflates the row without attaching it and adds it to the
 * parent only when asked. bind checks sub_title, tag and title in that order and throws
 * NullPointerException naming the first one missing. All three must be present for the constructor
 * to run.
 */
package com.vallenix.android.module.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.studyroom.R;

import androidx.viewbinding.ViewBinding;

public final class StudyroomConflictingAppointmentItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  public StudyroomConflictingAppointmentItemBinding(@NonNull ConstraintLayout root,
      @NonNull TextView subTitle, @NonNull TextView tag, @NonNull TextView title) {
    this.root = root;
    this.subTitle = subTitle;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static StudyroomConflictingAppointmentItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching; a caller that places the row itself uses this form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyroomConflictingAppointmentItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only for layout parameters; the manual addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.studyroom_conflicting_appointment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyroomConflictingAppointmentItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the missing child.
    int id;
    // Any missing child breaks out of this block to the throw below instead of reaching the
    // constructor.
    missingId: {
      id = R.id.sub_title;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the row layout's top view must be one.
      return new StudyroomConflictingAppointmentItemBinding((ConstraintLayout) rootView, subTitle,
          tag, title);
    }
    // Turns the id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
