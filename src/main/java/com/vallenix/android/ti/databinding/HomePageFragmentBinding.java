/*
 * Binds layout home_page_fragment, a RelativeLayout root with a ProgressBar, a TextView and a
 * RecyclerView, to final fields. inflate creates the root and passes it to bind, which resolves
 * the three ids in order and throws on the first one missing. The instance keeps no state beyond
 * these references.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class HomePageFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  /**
   * The RecyclerView is only located here. Its adapter and layout manager are left for the caller
   * to set.
   */
  @NonNull
  public final RecyclerView tiHomeRecyclerView;

  public HomePageFragmentBinding(@NonNull RelativeLayout root, @NonNull ProgressBar loadingProgress,
      @NonNull TextView loadingText, @NonNull RecyclerView tiHomeRecyclerView) {
    this.root = root;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.tiHomeRecyclerView = tiHomeRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomePageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. Parent, if
    // given, still shapes its layout params.
    View root = inflater.inflate(R.layout.home_page_fragment, parent, false);
    if (attachToParent) {
      // Throws when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Checks loading_progress, then loading_text, then ti_home_recycler_view. A break leaves id
    // set to the first one not found.
    missingId: {
      id = R.id.loading_progress;
      ProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.ti_home_recycler_view;
      RecyclerView tiHomeRecyclerView = rootView.findViewById(id);
      if (tiHomeRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a RelativeLayout.
      return new HomePageFragmentBinding((RelativeLayout) rootView, loadingProgress, loadingText,
          tiHomeRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
