/*
 * Gives typed access to the essay_jam_history_fragment layout: a title bar, a list wrapper, a
 * load-more list view, and an empty-state container with its text. The two inflate overloads
 * differ only in whether a parent is given, and both end in bind. bind looks up the five children
 * and either returns a binding whose final fields all point into that one tree, or throws naming
 * the first absent id.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EssayJamHistoryFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ListViewWithLoadMore listView;

  @NonNull
  public final FrameLayout listWrapper;

  @NonNull
  public final TitleBar titleBar;

  public EssayJamHistoryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyContainer, @NonNull TextView emptyView,
      @NonNull ListViewWithLoadMore listView, @NonNull FrameLayout listWrapper,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.emptyView = emptyView;
    this.listView = listView;
    this.listWrapper = listWrapper;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayJamHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayJamHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand below instead of by the inflater, which is why the
    // inflater always gets false. With attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.essay_jam_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayJamHistoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches the root and all its descendants, so views nested at any depth resolve
    // from the root directly. The checks run in the order the fields are declared.
    missingId: {
      id = R.id.empty_container;
      LinearLayout emptyContainer = rootView.findViewById(id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListViewWithLoadMore listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.list_wrapper;
      FrameLayout listWrapper = rootView.findViewById(id);
      if (listWrapper == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new EssayJamHistoryFragmentBinding((LinearLayout) rootView, emptyContainer, emptyView,
          listView, listWrapper, titleBar);
    }
    // getResourceName turns the failing id into its full package:type/entry name. When the title
    // bar is the first view absent, the message reads like Missing required view with ID:
    // <package>:id/title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
