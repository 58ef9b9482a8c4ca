/*
 * Binds the layout tiku_home_sale_man_popup_window, a FrameLayout root holding an image, an SVGA
 * animation view and a text view. inflate builds the layout and forwards its root to bind. bind
 * exposes the root as both rootView and container, looks up the three children by ID, and throws
 * on the first one absent.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.ti.R;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

public final class TikuHomeSaleManPopupWindowBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView saleManImage;

  @NonNull
  public final SVGAImageView saleManSvga;

  @NonNull
  public final TextView saleManText;

  public TikuHomeSaleManPopupWindowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView saleManImage,
      @NonNull SVGAImageView saleManSvga, @NonNull TextView saleManText) {
    this.rootView = rootView;
    this.container = container;
    this.saleManImage = saleManImage;
    this.saleManSvga = saleManSvga;
    this.saleManText = saleManText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TikuHomeSaleManPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The two-argument form passes null and false here. With attachToParent true, parent must be
   * non-null, and the root is added to it before bind can fail.
   */
  @NonNull
  public static TikuHomeSaleManPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tiku_home_sale_man_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TikuHomeSaleManPopupWindowBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast comes before every lookup. A root that is not a FrameLayout therefore fails with
      // ClassCastException even when all three children exist.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.sale_man_image;
      ImageView saleManImage = rootView.findViewById(id);
      if (saleManImage == null) {
        break missingId;
      }

      // The SVGAImageView is only found here. Loading or playing an animation in it is left to the
      // code holding the binding.
      id = R.id.sale_man_svga;
      SVGAImageView saleManSvga = rootView.findViewById(id);
      if (saleManSvga == null) {
        break missingId;
      }

      id = R.id.sale_man_text;
      TextView saleManText = rootView.findViewById(id);
      if (saleManText == null) {
        break missingId;
      }

      // rootView is cast again for the constructor. This cannot fail once the cast for container
      // succeeded, since both cast the same object.
      return new TikuHomeSaleManPopupWindowBinding((FrameLayout) rootView, container, saleManImage,
          saleManSvga, saleManText);
    }
    // Names the first missing child in the exception, so a layout missing both image and text
    // reports only sale_man_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
