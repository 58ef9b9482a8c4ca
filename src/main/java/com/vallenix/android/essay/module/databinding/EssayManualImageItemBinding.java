/*
 * Binds the essay_manual_image_item layout: a FrameLayout root holding one ImageView, exposed as
 * image. inflate builds the tree and bind checks that child, then casts the root.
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

public final class EssayManualImageItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  public EssayManualImageItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayManualImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayManualImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off during inflation and done by hand, so a non-null parent still supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.essay_manual_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayManualImageItemBinding bind(@NonNull View rootView) {
    // Only one child is required, so a plain null check stands in for the labelled block the other
    // bindings use. A missing image still raises a NullPointerException naming R.id.image's
    // resource.
    int id = R.id.image;
    ImageView image = rootView.findViewById(id);
    if (image == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new EssayManualImageItemBinding((FrameLayout) rootView, image);
  }
}
