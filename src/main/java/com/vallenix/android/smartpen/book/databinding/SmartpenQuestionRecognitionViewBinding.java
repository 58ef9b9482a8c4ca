/*
 * Binds the views of the question-recognition view layout, which has a FrameLayout root, to typed
 * fields. The root holds a background layout, a placeholder image, an SVGA animation view and a
 * recognition container. The inflate overloads create the tree and pass it to bind, which finds
 * the four children in a fixed order. bind returns a binding only when all four exist, and
 * otherwise throws a NullPointerException naming the first missing id. Unlike the other bindings
 * here, getRoot returns a FrameLayout, so the layout's root must stay a FrameLayout.
 */
package com.vallenix.android.smartpen.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.smartpen.book.R;
import com.vallenix.android.ui.RoundCornerShadowLayout;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

public final class SmartpenQuestionRecognitionViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Looked up under the id bg; the field name and the resource name differ.
   */
  @NonNull
  public final RoundCornerShadowLayout bgLayout;

  @NonNull
  public final ImageView markPlaceholder;

  @NonNull
  public final SVGAImageView markSvga;

  @NonNull
  public final ConstraintLayout recognitionContainer;

  public SmartpenQuestionRecognitionViewBinding(@NonNull FrameLayout rootView,
      @NonNull RoundCornerShadowLayout bgLayout, @NonNull ImageView markPlaceholder,
      @NonNull SVGAImageView markSvga, @NonNull ConstraintLayout recognitionContainer) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.markPlaceholder = markPlaceholder;
    this.markSvga = markSvga;
    this.recognitionContainer = recognitionContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartpenQuestionRecognitionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without a container's layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartpenQuestionRecognitionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the manual addView below does, and it throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.smartpen_question_recognition_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartpenQuestionRecognitionViewBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was not found.
    int id;
    // Each lookup searches the whole tree under rootView. The first id that returns null is the
    // one reported, so with bg and mark_svga both missing the message names bg.
    missingId: {
      id = R.id.bg;
      RoundCornerShadowLayout bgLayout = rootView.findViewById(id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.mark_placeholder;
      ImageView markPlaceholder = rootView.findViewById(id);
      if (markPlaceholder == null) {
        break missingId;
      }

      id = R.id.mark_svga;
      SVGAImageView markSvga = rootView.findViewById(id);
      if (markSvga == null) {
        break missingId;
      }

      id = R.id.recognition_container;
      ConstraintLayout recognitionContainer = rootView.findViewById(id);
      if (recognitionContainer == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; a root of any other type than FrameLayout throws
      // ClassCastException here.
      return new SmartpenQuestionRecognitionViewBinding((FrameLayout) rootView, bgLayout,
          markPlaceholder, markSvga, recognitionContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
