/*
 * Binds the view_banana layout: a FrameLayout root holding two ImageView children with ids
 * gray_banana and yellow_banana. inflate builds the tree and passes its root to bind, which finds
 * both images by id and throws naming the first one missing, checking gray_banana first.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class ViewBananaBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView grayBanana;

  @NonNull
  public final ImageView yellowBanana;

  public ViewBananaBinding(@NonNull FrameLayout rootView, @NonNull ImageView grayBanana,
      @NonNull ImageView yellowBanana) {
    this.rootView = rootView;
    this.grayBanana = grayBanana;
    this.yellowBanana = yellowBanana;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBananaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBananaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the FrameLayout root is returned; the optional parent supplies only
    // layout parameters, and addView attaches it below when requested.
    View root = inflater.inflate(R.layout.view_banana, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBananaBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it on the missing image's id.
    missingId: {
      id = R.id.gray_banana;
      ImageView grayBanana = rootView.findViewById(id);
      if (grayBanana == null) {
        break missingId;
      }

      id = R.id.yellow_banana;
      ImageView yellowBanana = rootView.findViewById(id);
      if (yellowBanana == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout.
      return new ViewBananaBinding((FrameLayout) rootView, grayBanana, yellowBanana);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
