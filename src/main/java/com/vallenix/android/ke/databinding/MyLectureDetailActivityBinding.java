/*
 * Gives typed access to the views of the my_lecture_detail_activity layout, whose ConstraintLayout
 * root holds a title bar, a RecyclerView, a tag filter view and download and filter icons. inflate
 * creates the tree and passes its root to bind. bind finds the six children by id in order and
 * builds the binding only if all of them exist. Otherwise it throws a NullPointerException naming
 * the first missing one.
 */
package com.vallenix.android.ke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.my.detail.filter.TagFilterView;

import androidx.viewbinding.ViewBinding;

public final class MyLectureDetailActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView download;

  @NonNull
  public final FrameLayout downloadSelectContainer;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TagFilterView tagFilterView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Stores the views as given; bind is the caller shown, and it passes only views it has checked
   * for null.
   */
  public MyLectureDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView download, @NonNull FrameLayout downloadSelectContainer,
      @NonNull ImageView filter, @NonNull RecyclerView recyclerView,
      @NonNull TagFilterView tagFilterView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.download = download;
    this.downloadSelectContainer = downloadSelectContainer;
    this.filter = filter;
    this.recyclerView = recyclerView;
    this.tagFilterView = tagFilterView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For use without a container: no layout params come from a parent and nothing is attached.
   */
  @NonNull
  public static MyLectureDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLectureDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching waits for the flag, so the root returned
    // here is always the inflated layout itself.
    View root = inflater.inflate(R.layout.my_lecture_detail_activity, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a tree inflated elsewhere. The root must be a ConstraintLayout, or the cast in the
   * return statement throws ClassCastException after all six lookups succeed.
   */
  @NonNull
  public static MyLectureDetailActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.download;
      ImageView download = rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = R.id.download_select_container;
      FrameLayout downloadSelectContainer = rootView.findViewById(id);
      if (downloadSelectContainer == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageView filter = rootView.findViewById(id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tag_filter_view;
      TagFilterView tagFilterView = rootView.findViewById(id);
      if (tagFilterView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new MyLectureDetailActivityBinding((ConstraintLayout) rootView, download,
          downloadSelectContainer, filter, recyclerView, tagFilterView, titleBar);
    }
    // If only title_bar is missing, every earlier lookup succeeds and the message names the
    // title_bar resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
