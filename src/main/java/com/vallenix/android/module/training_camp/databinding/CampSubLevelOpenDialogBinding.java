/*
 * Binds the camp_sub_level_open_dialog layout to fields for its start button, two text views and a
 * top image. Both inflate overloads end in bind, which looks up the four children in the order
 * start, sub_level_desc, sub_level_hint, top. It throws on the first one that is absent, so that
 * ID is the one named in the message. The root is cast to ConstraintLayout only after all four
 * were found.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.ui.shadow.ShadowButton;

import androidx.viewbinding.ViewBinding;

public final class CampSubLevelOpenDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as ShadowButton, so the view with ID start must be of that class, or the cast in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ShadowButton start;

  @NonNull
  public final TextView subLevelDesc;

  @NonNull
  public final TextView subLevelHint;

  @NonNull
  public final ImageView top;

  public CampSubLevelOpenDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowButton start, @NonNull TextView subLevelDesc, @NonNull TextView subLevelHint,
      @NonNull ImageView top) {
    this.rootView = rootView;
    this.start = start;
    this.subLevelDesc = subLevelDesc;
    this.subLevelHint = subLevelHint;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampSubLevelOpenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; attaching is done afterwards, only when
   * asked, and then parent must be non-null.
   */
  @NonNull
  public static CampSubLevelOpenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camp_sub_level_open_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampSubLevelOpenDialogBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.start;
      ShadowButton start = (ShadowButton) rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.sub_level_desc;
      TextView subLevelDesc = (TextView) rootView.findViewById(id);
      if (subLevelDesc == null) {
        break missingId;
      }

      id = R.id.sub_level_hint;
      TextView subLevelHint = (TextView) rootView.findViewById(id);
      if (subLevelHint == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView top = (ImageView) rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast here throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new CampSubLevelOpenDialogBinding((ConstraintLayout) rootView, start, subLevelDesc,
          subLevelHint, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
