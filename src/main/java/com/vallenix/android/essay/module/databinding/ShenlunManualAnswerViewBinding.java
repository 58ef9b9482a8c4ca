/*
 * Binds the shenlun_manual_answer_view layout, a FrameLayout root with one ImageView under id
 * answer_view_big_image. inflate creates that tree and passes its root to bind, which returns the
 * binding or throws naming the id if the image is missing.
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

public final class ShenlunManualAnswerViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView answerViewBigImage;

  public ShenlunManualAnswerViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView answerViewBigImage) {
    this.rootView = rootView;
    this.answerViewBigImage = answerViewBigImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShenlunManualAnswerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShenlunManualAnswerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the inflated FrameLayout; the optional
    // parent only supplies layout parameters, and attaching happens just below.
    View root = inflater.inflate(R.layout.shenlun_manual_answer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShenlunManualAnswerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answer_view_big_image;
      ImageView answerViewBigImage = rootView.findViewById(id);
      if (answerViewBigImage == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout.
      return new ShenlunManualAnswerViewBinding((FrameLayout) rootView, answerViewBigImage);
    }
    // Reached only when the lookup above returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
