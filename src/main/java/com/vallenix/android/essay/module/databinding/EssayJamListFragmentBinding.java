/*
 * Binds the essay_jam_list_fragment layout, which has a ConstraintLayout root, a title bar, a hint
 * text, a background image, a RecyclerView and a PtrFrameLayout pull-to-refresh container. A
 * binding is created either by inflating through inflate or by wrapping an existing tree through
 * bind. bind checks that all five children exist before the constructor runs, so every field of a
 * returned binding is non-null.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.essay.module.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import androidx.viewbinding.ViewBinding;

public final class EssayJamListFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView listBg;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final PtrFrameLayout pullRefreshContainer;

  @NonNull
  public final TitleBar titleBar;

  public EssayJamListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hintText, @NonNull ImageView listBg, @NonNull RecyclerView listView,
      @NonNull PtrFrameLayout pullRefreshContainer, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.listBg = listBg;
    this.listView = listView;
    this.pullRefreshContainer = pullRefreshContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayJamListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root detached and without parent-derived layout parameters. Only
    // the three-argument form with a parent lets the root's layout size attributes take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayJamListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.essay_jam_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayJamListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one throw site: break skips the constructor
    // call, and id still names the view that was not found.
    missingId: {
      id = R.id.hint_text;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.list_bg;
      ImageView listBg = rootView.findViewById(id);
      if (listBg == null) {
        break missingId;
      }

      // list_view is also an id in the history fragment layout, and the id constant is shared.
      // Here it must resolve to a RecyclerView; a view of another type at this id fails with
      // ClassCastException rather than the missing-view error.
      id = R.id.list_view;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.pull_refresh_container;
      PtrFrameLayout pullRefreshContainer = rootView.findViewById(id);
      if (pullRefreshContainer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new EssayJamListFragmentBinding((ConstraintLayout) rootView, hintText, listBg,
          listView, pullRefreshContainer, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
