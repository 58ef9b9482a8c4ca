/*
 * Gives typed references to one ti_keypoint_tree_item layout, whose root is a ConstraintLayout.
 * inflate creates the tree and passes its root to bind. bind exposes that root again as
 * rootContainer. It then resolves the icon, title, question count and select status by id. A
 * binding is returned only when all four are found. Otherwise bind throws, naming the first id
 * that was absent.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class TiKeypointTreeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled by casting the root in bind, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Typed as a plain ImageView, so any ImageView found under home_keypoint_icon is accepted.
   */
  @NonNull
  public final ImageView keypointIcon;

  @NonNull
  public final TextView keypointTitle;

  @NonNull
  public final TextView questionCount;

  @NonNull
  public final ImageView selectStatus;

  public TiKeypointTreeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull ImageView keypointIcon,
      @NonNull TextView keypointTitle, @NonNull TextView questionCount,
      @NonNull ImageView selectStatus) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.keypointIcon = keypointIcon;
    this.keypointTitle = keypointTitle;
    this.questionCount = questionCount;
    this.selectStatus = selectStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiKeypointTreeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TiKeypointTreeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives the inflated root rather than the parent; the parent
    // is attached by hand below.
    View root = inflater.inflate(R.layout.ti_keypoint_tree_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TiKeypointTreeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // No id is involved here; a root of the wrong type throws ClassCastException before the
      // lookups start.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // Lookups run in a fixed order, and the first null ends the block with id still set to that
      // view's id.
      id = R.id.home_keypoint_icon;
      ImageView keypointIcon = (ImageView) rootView.findViewById(id);
      if (keypointIcon == null) {
        break missingId;
      }

      id = R.id.home_keypoint_title;
      TextView keypointTitle = (TextView) rootView.findViewById(id);
      if (keypointTitle == null) {
        break missingId;
      }

      id = R.id.question_count;
      TextView questionCount = (TextView) rootView.findViewById(id);
      if (questionCount == null) {
        break missingId;
      }

      id = R.id.select_status;
      ImageView selectStatus = (ImageView) rootView.findViewById(id);
      if (selectStatus == null) {
        break missingId;
      }

      // Every field passed here was checked non-null above; the root is passed twice, as rootView
      // and as rootContainer.
      return new TiKeypointTreeItemBinding((ConstraintLayout) rootView, rootContainer, keypointIcon,
          keypointTitle, questionCount, selectStatus);
    }
    // Turns the numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
