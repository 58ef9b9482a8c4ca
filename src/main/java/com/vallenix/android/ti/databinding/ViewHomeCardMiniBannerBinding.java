/*
 * Gives typed access to the mini banner card layout: a FrameLayout root holding one required
 * ImageView. Both inflate overloads build the layout and finish in bind, and bind can also be
 * called on a tree inflated elsewhere. It looks the image up by id and only then creates the
 * holder, so a holder returned by bind never carries a null image.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class ViewHomeCardMiniBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView miniBanner;

  public ViewHomeCardMiniBannerBinding(@NonNull FrameLayout root,
      @NonNull ImageView miniBanner) {
    this.root = root;
    this.miniBanner = miniBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewHomeCardMiniBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeCardMiniBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater so the root gets layout params that fit it, while
    // attaching stays false here and happens below only on request; attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_home_card_mini_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeCardMiniBannerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mini_banner;
      ImageView miniBanner = rootView.findViewById(id);
      if (miniBanner == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new ViewHomeCardMiniBannerBinding((FrameLayout) rootView, miniBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
