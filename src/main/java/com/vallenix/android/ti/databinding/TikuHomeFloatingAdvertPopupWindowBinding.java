/*
 * Wraps the layout tiku_home_floating_advert_popup_window, whose root is a ConstraintLayout
 * holding a close image and a second image. The inflate overloads build the layout and pass its
 * root to bind. bind looks up both images by ID and exposes the root twice, as rootView and as
 * container, throwing on the first missing ID.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class TikuHomeFloatingAdvertPopupWindowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView floatingAdvertClose;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView floatingAdvertImage;

  public TikuHomeFloatingAdvertPopupWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView floatingAdvertClose, @NonNull ConstraintLayout container,
      @NonNull ImageView floatingAdvertImage) {
    this.rootView = rootView;
    this.floatingAdvertClose = floatingAdvertClose;
    this.container = container;
    this.floatingAdvertImage = floatingAdvertImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the layout's own layout_ attributes on the root are not
   * turned into layout params.
   */
  @NonNull
  public static TikuHomeFloatingAdvertPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TikuHomeFloatingAdvertPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater create layout params for the
    // root from parent, while attaching stays under this method's control. attachToParent true
    // needs a non-null parent. The view is added before bind runs, so a failing bind leaves it
    // attached.
    View root = inflater.inflate(R.layout.tiku_home_floating_advert_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TikuHomeFloatingAdvertPopupWindowBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.floating_advert_close;
      ImageView floatingAdvertClose = rootView.findViewById(id);
      if (floatingAdvertClose == null) {
        break missingId;
      }

      // container is the root itself, cast rather than looked up. The cast throws
      // ClassCastException if the view is not a ConstraintLayout, and it runs after the close
      // image lookup, so a missing close image is reported first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.floating_advert_image;
      ImageView floatingAdvertImage = rootView.findViewById(id);
      if (floatingAdvertImage == null) {
        break missingId;
      }

      return new TikuHomeFloatingAdvertPopupWindowBinding((ConstraintLayout) rootView,
          floatingAdvertClose, container, floatingAdvertImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
