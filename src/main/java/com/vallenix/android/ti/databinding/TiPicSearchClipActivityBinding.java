/*
 * Binds the views of layout ti_pic_search_clip_activity to typed final fields. Either inflate
 * overload builds the view tree and hands it to bind. bind finds each required child by id and
 * passes them all to the constructor, and getRoot returns the root. A failed lookup ends binding
 * with an exception naming the id, so any binding that is returned holds only non-null views. The
 * root must be a LinearLayout, and llContainer is that same root view, not a child of it.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.ocr.base.ui.crop.CropImageView;
import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class TiPicSearchClipActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCrop;

  @NonNull
  public final ImageView ivRotate;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvCropTip1;

  @NonNull
  public final TextView tvCropTip2;

  /**
   * Stores the views as given and does no lookup or check, so code that builds a binding without
   * bind must supply matching views itself.
   */
  public TiPicSearchClipActivityBinding(@NonNull LinearLayout rootView, @NonNull CropImageView cropView,
      @NonNull ImageView ivClose, @NonNull ImageView ivCrop, @NonNull ImageView ivRotate,
      @NonNull LinearLayout llContainer, @NonNull TextView tvCropTip1, @NonNull TextView tvCropTip2) {
    this.rootView = rootView;
    this.cropView = cropView;
    this.ivClose = ivClose;
    this.ivCrop = ivCrop;
    this.ivRotate = ivRotate;
    this.llContainer = llContainer;
    this.tvCropTip1 = tvCropTip1;
    this.tvCropTip2 = tvCropTip2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiPicSearchClipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached, with parent used only to supply layout params, and it
   * is added to parent afterwards when attachToParent is true; in that case parent must be
   * non-null.
   */
  @NonNull
  public static TiPicSearchClipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ti_pic_search_clip_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TiPicSearchClipActivityBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup under way, so a break out of this block leaves it
    // naming the view that was not found; a layout lacking iv_crop ends here with id ==
    // R.id.iv_crop.
    missingId: {
      id = R.id.crop_view;
      CropImageView cropView = rootView.findViewById(id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_crop;
      ImageView ivCrop = rootView.findViewById(id);
      if (ivCrop == null) {
        break missingId;
      }

      id = R.id.iv_rotate;
      ImageView ivRotate = rootView.findViewById(id);
      if (ivRotate == null) {
        break missingId;
      }

      // The container is the root itself rather than a looked-up child, so this cast throws
      // ClassCastException if the root is some other view type.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = R.id.tv_crop_tip1;
      TextView tvCropTip1 = rootView.findViewById(id);
      if (tvCropTip1 == null) {
        break missingId;
      }

      id = R.id.tv_crop_tip2;
      TextView tvCropTip2 = rootView.findViewById(id);
      if (tvCropTip2 == null) {
        break missingId;
      }

      return new TiPicSearchClipActivityBinding((LinearLayout) rootView, cropView, ivClose, ivCrop,
          ivRotate, llContainer, tvCropTip1, tvCropTip2);
    }
    // Lookups stop at the first miss, so when several views are absent only the first one in
    // lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
