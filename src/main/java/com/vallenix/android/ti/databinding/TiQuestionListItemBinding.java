/*
 * Binds layout ti_question_list_item, a ConstraintLayout root holding three text views, an
 * ExpandableTextView and an image view. inflate creates the tree and calls bind. bind finds each
 * child by id in a fixed order and passes them to the constructor. The first missing child ends
 * bind with a NullPointerException naming its id, so a returned binding always has non-null
 * fields.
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
import com.vallenix.android.ui.expandabletextview.ExpandableTextView;

import androidx.viewbinding.ViewBinding;

public final class TiQuestionListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView finishCount;

  @NonNull
  public final TextView finishStatus;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ExpandableTextView title;

  @NonNull
  public final ImageView titleExpandFlag;

  /**
   * Stores references only. finishCount, finishStatus and subtitle share the TextView type, so
   * code calling this directly must keep their order.
   */
  public TiQuestionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView finishCount, @NonNull TextView finishStatus, @NonNull TextView subtitle,
      @NonNull ExpandableTextView title, @NonNull ImageView titleExpandFlag) {
    this.rootView = rootView;
    this.finishCount = finishCount;
    this.finishStatus = finishStatus;
    this.subtitle = subtitle;
    this.title = title;
    this.titleExpandFlag = titleExpandFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiQuestionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TiQuestionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false gives the root layout params from parent without
    // adding it; the add happens below only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.ti_question_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TiQuestionListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the failed one. If title and
    // title_expand_flag were both missing, the message would name title, because it is looked up
    // first.
    missingId: {
      id = R.id.finish_count;
      TextView finishCount = rootView.findViewById(id);
      if (finishCount == null) {
        break missingId;
      }

      id = R.id.finish_status;
      TextView finishStatus = rootView.findViewById(id);
      if (finishStatus == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      // The id title is assigned to an ExpandableTextView; a plain TextView under that id would
      // throw ClassCastException here rather than take the missing-id path.
      ExpandableTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_expand_flag;
      ImageView titleExpandFlag = rootView.findViewById(id);
      if (titleExpandFlag == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so this layout's root must be one, unlike the
      // LinearLayout roots of the other layouts.
      return new TiQuestionListItemBinding((ConstraintLayout) rootView, finishCount, finishStatus,
          subtitle, title, titleExpandFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
