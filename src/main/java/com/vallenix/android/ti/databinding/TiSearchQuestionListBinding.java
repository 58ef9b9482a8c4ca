/*
 * Wraps the ti_search_question_list layout, a FrameLayout root with a ConstraintLayout and an
 * ImageView inside it, so callers can reach both children without their own lookups. inflate
 * creates the layout and always returns through bind. bind resolves fl_pic_search and then
 * iv_pic_search, and throws with the resource name of the first one it does not find.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class TiSearchQuestionListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout flPicSearch;

  @NonNull
  public final ImageView ivPicSearch;

  public TiSearchQuestionListBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout flPicSearch, @NonNull ImageView ivPicSearch) {
    this.rootView = rootView;
    this.flPicSearch = flPicSearch;
    this.ivPicSearch = ivPicSearch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiSearchQuestionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TiSearchQuestionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false keeps the inflater from attaching; attachToParent is honoured by addView below,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.ti_search_question_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TiSearchQuestionListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the failure message can name it.
    int id;
    missingId: {
      id = R.id.fl_pic_search;
      // findViewById searches the whole subtree, so iv_pic_search may sit inside flPicSearch or
      // anywhere else under the root.
      ConstraintLayout flPicSearch = rootView.findViewById(id);
      if (flPicSearch == null) {
        break missingId;
      }

      id = R.id.iv_pic_search;
      ImageView ivPicSearch = rootView.findViewById(id);
      if (ivPicSearch == null) {
        break missingId;
      }

      // The FrameLayout cast holds only when the view passed in is this layout's root.
      return new TiSearchQuestionListBinding((FrameLayout) rootView, flPicSearch, ivPicSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
