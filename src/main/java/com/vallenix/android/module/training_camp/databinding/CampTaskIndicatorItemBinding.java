/*
 * Holds the single foot_icon ImageView of the camp_task_indicator_item layout together with its
 * ConstraintLayout root. Both inflate overloads end in bind, which looks up the icon by id and
 * throws a NullPointerException naming that id if it is absent, so footIcon is set on every
 * returned instance.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.training_camp.R;

import androidx.viewbinding.ViewBinding;

public final class CampTaskIndicatorItemBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView footIcon;

  public CampTaskIndicatorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView footIcon) {
    this.rootView = rootView;
    this.footIcon = footIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampTaskIndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, and the root is not
    // attached; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampTaskIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camp_task_indicator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampTaskIndicatorItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.foot_icon;
      ImageView footIcon = rootView.findViewById(id);
      if (footIcon == null) {
        break missingId;
      }

      return new CampTaskIndicatorItemBinding((ConstraintLayout) rootView, footIcon);
    }
    // Example: if foot_icon is absent, id still holds R.id.foot_icon, and getResourceName turns it
    // into the package:id/foot_icon form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
