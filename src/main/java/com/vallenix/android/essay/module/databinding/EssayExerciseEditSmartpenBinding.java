/*
 * Binds the smartpen editing layout: a ConstraintLayout root holding a SubsamplingScaleImageView
 * inside a NestedScrollView, plus time, tip and question number texts. inflate builds the tree
 * from R.layout.essay_exercise_edit_smartpen and passes it to bind. bind resolves each id in order
 * and builds the binding only when all are present.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EssayExerciseEditSmartpenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView_;

  /**
   * Holds the root view itself, so it is the same object as rootView_.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final SubsamplingScaleImageView editSmartpenImage;

  @NonNull
  public final NestedScrollView editSmartpenScrollView;

  @NonNull
  public final TextView editSmartpenTime;

  @NonNull
  public final TextView editSmartpenTip;

  @NonNull
  public final TextView questionNumberView;

  public EssayExerciseEditSmartpenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull SubsamplingScaleImageView editSmartpenImage,
      @NonNull NestedScrollView editSmartpenScrollView, @NonNull TextView editSmartpenTime,
      @NonNull TextView editSmartpenTip, @NonNull TextView questionNumberView) {
    this.rootView_ = rootView;
    this.rootContainer = rootContainer;
    this.editSmartpenImage = editSmartpenImage;
    this.editSmartpenScrollView = editSmartpenScrollView;
    this.editSmartpenTime = editSmartpenTime;
    this.editSmartpenTip = editSmartpenTip;
    this.questionNumberView = questionNumberView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static EssayExerciseEditSmartpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayExerciseEditSmartpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below on request. That keeps
    // the return value as the layout root that bind expects.
    View root = inflater.inflate(R.layout.essay_exercise_edit_smartpen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayExerciseEditSmartpenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException and no id is checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.edit_smartpen_image;
      SubsamplingScaleImageView editSmartpenImage = rootView.findViewById(id);
      if (editSmartpenImage == null) {
        break missingId;
      }

      // The capital V is part of the id name and has to match the layout exactly.
      id = R.id.edit_smartpen_scroll_View;
      NestedScrollView editSmartpenScrollView = rootView.findViewById(id);
      if (editSmartpenScrollView == null) {
        break missingId;
      }

      id = R.id.edit_smartpen_time;
      TextView editSmartpenTime = rootView.findViewById(id);
      if (editSmartpenTime == null) {
        break missingId;
      }

      id = R.id.edit_smartpen_tip;
      TextView editSmartpenTip = rootView.findViewById(id);
      if (editSmartpenTip == null) {
        break missingId;
      }

      // Uses the same id name as the answer edit page's question number view. findViewById
      // searches only under this root, so the two layouts do not interfere.
      id = R.id.question_number_view;
      TextView questionNumberView = rootView.findViewById(id);
      if (questionNumberView == null) {
        break missingId;
      }

      return new EssayExerciseEditSmartpenBinding((ConstraintLayout) rootView, rootContainer,
          editSmartpenImage, editSmartpenScrollView, editSmartpenTime, editSmartpenTip,
          questionNumberView);
    }
    // id still holds the id of the failed lookup, so the message names the first required view not
    // found in the tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
