package com.vallenix.android.paging.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.servant.R;

/** The views of a paged list (load_list_view, or a view in its place): its root and the list (list_view). */
public final class LoadListViewBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public LoadListViewBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadListViewBinding bind(@NonNull View rootView) {
    RecyclerView recyclerView = rootView.findViewById(R.id.list_view);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.list_view));
    }
    return new LoadListViewBinding(rootView, recyclerView);
  }
}
