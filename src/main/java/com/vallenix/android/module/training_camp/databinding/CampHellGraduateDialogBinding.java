/*
 * Binds the camp_hell_graduate_dialog layout, a FrameLayout root with three text views and one
 * image view. inflate creates the tree and calls bind. bind resolves R.id.note, R.id.open,
 * R.id.title and R.id.top in that order and stops at the first absent one. It then casts the root
 * and calls the constructor, whose final fields keep the views found at that moment.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.training_camp.R;

import androidx.viewbinding.ViewBinding;

public final class CampHellGraduateDialogBinding implements ViewBinding {

  @NonNull
  public final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.TextView noteText;

  @NonNull
  public final android.widget.TextView openText;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Comes from R.id.top, not from an id named after the field.
   */
  @NonNull
  public final android.widget.ImageView topImage;

  public CampHellGraduateDialogBinding(@NonNull android.widget.FrameLayout rootView,
      @NonNull android.widget.TextView noteText, @NonNull android.widget.TextView openText,
      @NonNull android.widget.TextView titleText, @NonNull android.widget.ImageView topImage) {
    this.rootView = rootView;
    this.noteText = noteText;
    this.openText = openText;
    this.titleText = titleText;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampHellGraduateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampHellGraduateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The addView below does that, and it requires parent to
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.camp_hell_graduate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampHellGraduateDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Lookup order only affects the report: if both note and top are missing, the error names note
    // because it is checked first.
    missingId: {
      id = R.id.note;
      android.widget.TextView noteText = rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.open;
      android.widget.TextView openText = rootView.findViewById(id);
      if (openText == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top;
      android.widget.ImageView topImage = rootView.findViewById(id);
      if (topImage == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all four lookups, so a wrong root type gives
      // ClassCastException rather than the missing-view message.
      return new CampHellGraduateDialogBinding((android.widget.FrameLayout) rootView, noteText,
          openText, titleText, topImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
