/*
 * Binds the views of layout home_keypoint_item_3 to typed final fields, so callers reach its
 * widgets without repeated lookups. Callers get an instance in one of two ways: inflate builds the
 * layout and hands the root to bind, or bind is called directly on a view that is already
 * inflated. bind looks up eight child views by id and fails fast if any is absent. Once built, an
 * instance only holds references and keeps no other state.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.common.ui.DiscreteProgressBar;
import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

/**
 * 知识点
 */
public final class HomeKeypointItem3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final DiscreteProgressBar capacityProgress;

  @NonNull
  public final TextView continuePractise;

  @NonNull
  public final ImageView keypointArrow;

  /**
   * Typed ImageFilterView here, while the otherwise matching HomeKeypointItemBinding uses a plain
   * ImageView for the same id. A view of a different class under this id makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final ImageFilterView keypointIcon;

  @NonNull
  public final TextView keypointTextDesc;

  @NonNull
  public final TextView keypointTitle;

  @NonNull
  public final Space subPos;

  @NonNull
  public final TextView textAnswerCount;

  /**
   * Only stores references and checks nothing, so a binding built here by hand skips the
   * missing-view check that bind performs.
   */
  public HomeKeypointItem3Binding(@NonNull ConstraintLayout root,
      @NonNull DiscreteProgressBar capacityProgress, @NonNull TextView continuePractise,
      @NonNull ImageView keypointArrow, @NonNull ImageFilterView keypointIcon,
      @NonNull TextView keypointTextDesc, @NonNull TextView keypointTitle, @NonNull Space subPos,
      @NonNull TextView textAnswerCount) {
    this.root = root;
    this.capacityProgress = capacityProgress;
    this.continuePractise = continuePractise;
    this.keypointArrow = keypointArrow;
    this.keypointIcon = keypointIcon;
    this.keypointTextDesc = keypointTextDesc;
    this.keypointTitle = keypointTitle;
    this.subPos = subPos;
    this.textAnswerCount = textAnswerCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeKeypointItem3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the returned root has no parent and no parent-derived
    // layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeKeypointItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new root rather than the parent, and
    // that root is what bind needs. Parent is still passed so the root's layout params are built
    // from it.
    View root = inflater.inflate(R.layout.home_keypoint_item_3, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeKeypointItem3Binding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches, so a break leaves id naming the first absent view, and
    // later lookups are never tried. Example: if home_keypoint_arrow is absent, the first two
    // lookups succeed, id then holds R.id.home_keypoint_arrow, and the message names that
    // resource.
    missingId: {
      id = R.id.home_capacity_progress;
      DiscreteProgressBar capacityProgress = rootView.findViewById(id);
      if (capacityProgress == null) {
        break missingId;
      }

      id = R.id.home_continue_practise;
      TextView continuePractise = rootView.findViewById(id);
      if (continuePractise == null) {
        break missingId;
      }

      id = R.id.home_keypoint_arrow;
      ImageView keypointArrow = rootView.findViewById(id);
      if (keypointArrow == null) {
        break missingId;
      }

      id = R.id.home_keypoint_icon;
      ImageFilterView keypointIcon = rootView.findViewById(id);
      if (keypointIcon == null) {
        break missingId;
      }

      id = R.id.home_keypoint_text_desc;
      TextView keypointTextDesc = rootView.findViewById(id);
      if (keypointTextDesc == null) {
        break missingId;
      }

      id = R.id.home_keypoint_title;
      TextView keypointTitle = rootView.findViewById(id);
      if (keypointTitle == null) {
        break missingId;
      }

      id = R.id.home_sub_pos;
      Space subPos = rootView.findViewById(id);
      if (subPos == null) {
        break missingId;
      }

      id = R.id.home_text_answer_count;
      TextView textAnswerCount = rootView.findViewById(id);
      if (textAnswerCount == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the inflated layout is not a ConstraintLayout.
      return new HomeKeypointItem3Binding((ConstraintLayout) rootView, capacityProgress,
          continuePractise, keypointArrow, keypointIcon, keypointTextDesc, keypointTitle, subPos,
          textAnswerCount);
    }
    // getResourceName turns the int id into its package:type/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
