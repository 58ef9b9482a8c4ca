/*
 * Binds the views of layout home_keypoint_item to typed final fields. Both inflate overloads end
 * in bind, which resolves the same eight ids as the item-3 binding but reads the icon as an
 * ImageView. If one id is missing, construction is aborted with an exception that names that id.
 * Instances keep only view references, so a caller can reuse one for as long as its views are
 * alive.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.common.ui.DiscreteProgressBar;
import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class HomeKeypointItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final DiscreteProgressBar capacityProgress;

  @NonNull
  public final TextView continuePractise;

  @NonNull
  public final ImageView keypointArrow;

  /**
   * A plain ImageView. Any subclass placed at this id in the layout also satisfies the lookup in
   * bind.
   */
  @NonNull
  public final ImageView keypointIcon;

  @NonNull
  public final TextView keypointTextDesc;

  @NonNull
  public final TextView keypointTitle;

  @NonNull
  public final Space subPos;

  @NonNull
  public final TextView textAnswerCount;

  /**
   * Performs no validation. Every argument is expected to be a non-null child of root, as bind
   * guarantees.
   */
  public HomeKeypointItemBinding(@NonNull ConstraintLayout root,
      @NonNull DiscreteProgressBar capacityProgress, @NonNull TextView continuePractise,
      @NonNull ImageView keypointArrow, @NonNull ImageView keypointIcon,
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
  public static HomeKeypointItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is detached and gets no
    // parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeKeypointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the root pick up layout params from parent
    // and still be returned itself. The optional attachment happens separately below.
    View root = inflater.inflate(R.layout.home_keypoint_item, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeKeypointItemBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor call. The id assigned just before
    // each failed lookup is then used for the error message.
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
      ImageView keypointIcon = rootView.findViewById(id);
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

      // Last lookup: reaching the constructor means all eight views were found.
      id = R.id.home_text_answer_count;
      TextView textAnswerCount = rootView.findViewById(id);
      if (textAnswerCount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new HomeKeypointItemBinding((ConstraintLayout) rootView, capacityProgress,
          continuePractise, keypointArrow, keypointIcon, keypointTextDesc, keypointTitle, subPos,
          textAnswerCount);
    }
    // Converts the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
