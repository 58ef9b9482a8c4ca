/*
 * View binding for the conflicting-appointment dialog layout, which has a title, a subtitle, an
 * action text and a RecyclerView list under a FrameLayout root. inflate never attaches during
 * inflation; it adds the view to the parent only when asked, and then calls bind. bind checks the
 * four children in the order action, list, sub_title, title. The first one missing ends the lookup
 * with a NullPointerException naming that id.
 */
package com.vallenix.android.module.studyroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.studyroom.R;

import androidx.viewbinding.ViewBinding;

public final class StudyroomConflictingAppointmentDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView action;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public StudyroomConflictingAppointmentDialogBinding(@NonNull FrameLayout root,
      @NonNull TextView action, @NonNull RecyclerView list, @NonNull TextView subTitle,
      @NonNull TextView title) {
    this.root = root;
    this.action = action;
    this.list = list;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static StudyroomConflictingAppointmentDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Parentless inflate: the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudyroomConflictingAppointmentDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the view is added to parent only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.studyroom_conflicting_appointment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudyroomConflictingAppointmentDialogBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so the error message names the child that was not found.
    int id;
    // Each failed lookup breaks out of this block to the exception below, skipping the
    // constructor.
    missingId: {
      id = R.id.action;
      TextView action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top view must be one.
      return new StudyroomConflictingAppointmentDialogBinding((FrameLayout) rootView, action, list,
          subTitle, title);
    }
    // The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
