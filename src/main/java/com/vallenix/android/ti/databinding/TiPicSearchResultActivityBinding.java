/*
 * Binds layout ti_pic_search_result_activity to typed fields: a FrameLayout content holder, two
 * image views, a text view and a title bar, all under a LinearLayout root. inflate creates the
 * tree and calls bind, which finds every child by id before calling the constructor. Any missing
 * child makes bind throw a NullPointerException that names the missing id, so a returned binding
 * never holds a null view.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class TiPicSearchResultActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView ivQuestionPic;

  @NonNull
  public final ImageView searchResultIcon;

  @NonNull
  public final TextView searchResultView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Only stores references. bind is the path that guarantees the views really come from this
   * layout.
   */
  public TiPicSearchResultActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout content, @NonNull ImageView ivQuestionPic,
      @NonNull ImageView searchResultIcon, @NonNull TextView searchResultView,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.content = content;
    this.ivQuestionPic = ivQuestionPic;
    this.searchResultIcon = searchResultIcon;
    this.searchResultView = searchResultView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiPicSearchResultActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached and added to parent only when attachToParent is true, which
   * then requires a non-null parent. bind runs after the add in both cases.
   */
  @NonNull
  public static TiPicSearchResultActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ti_pic_search_result_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TiPicSearchResultActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break from this block leaves id pointing at the first
    // view that could not be found.
    missingId: {
      id = R.id.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_question_pic;
      ImageView ivQuestionPic = rootView.findViewById(id);
      if (ivQuestionPic == null) {
        break missingId;
      }

      id = R.id.searchResultIcon;
      ImageView searchResultIcon = rootView.findViewById(id);
      if (searchResultIcon == null) {
        break missingId;
      }

      // The id searchResultView is looked up as a TextView; a view of another type under that id
      // throws ClassCastException on this assignment.
      id = R.id.searchResultView;
      TextView searchResultView = rootView.findViewById(id);
      if (searchResultView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all child lookups have passed; another root
      // type throws ClassCastException.
      return new TiPicSearchResultActivityBinding((LinearLayout) rootView, content, ivQuestionPic,
          searchResultIcon, searchResultView, titleBar);
    }
    // Reached only through a break, with id naming the missing view; its resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
