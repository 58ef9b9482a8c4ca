/*
 * Gives typed references to one ti_keypoint_tree_item_3 layout, whose root is a ConstraintLayout.
 * inflate creates the tree and passes its root to bind. bind uses the root itself as
 * rootContainer. It then looks up the icon, title, question count and select status by id, in that
 * order. It returns a binding when all are found and otherwise throws, naming the first missing
 * id. The icon is typed as ImageFilterView.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class TiKeypointTreeItem3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind gets it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Typed as ImageFilterView; bind casts the view found under home_keypoint_icon to this type.
   */
  @NonNull
  public final ImageFilterView keypointIcon;

  @NonNull
  public final TextView keypointTitle;

  @NonNull
  public final TextView questionCount;

  @NonNull
  public final ImageView selectStatus;

  public TiKeypointTreeItem3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull ImageFilterView keypointIcon,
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
  public static TiKeypointTreeItem3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TiKeypointTreeItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so root stays the inflated view; when requested, the parent is attached by
    // hand below, and it must then be non-null.
    View root = inflater.inflate(R.layout.ti_keypoint_tree_item_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TiKeypointTreeItem3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Set before any id is assigned; a root that is not a ConstraintLayout throws
      // ClassCastException here, before any lookup runs.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // A view with this id that is not an ImageFilterView throws ClassCastException rather than
      // the missing-view exception.
      id = R.id.home_keypoint_icon;
      ImageFilterView keypointIcon = (ImageFilterView) rootView.findViewById(id);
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

      // Casting rootView again gives the same object as rootContainer, so the two fields refer to
      // one view.
      return new TiKeypointTreeItem3Binding((ConstraintLayout) rootView, rootContainer, keypointIcon,
          keypointTitle, questionCount, selectStatus);
    }
    // Reached only by a break, so id names the first lookup that returned null; for example, if
    // question_count is absent, it is named even when select_status is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
