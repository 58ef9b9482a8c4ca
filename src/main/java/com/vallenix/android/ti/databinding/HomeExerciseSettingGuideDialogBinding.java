/*
 * Binds the home_exercise_setting_guide_dialog layout, a FrameLayout root containing a
 * LinearLayout guide view and an SVGAImageView. inflate hands the new tree to bind, which finds
 * guide_view and then svga by id. It builds the holder only when both exist; otherwise a
 * NullPointerException names the first missing id.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.ti.R;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

public final class HomeExerciseSettingGuideDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout guideView;

  /**
   * SVGAImageView from the SVGA player library; it is located by id like any other view.
   */
  @NonNull
  public final SVGAImageView svga;

  public HomeExerciseSettingGuideDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout guideView, @NonNull SVGAImageView svga) {
    this.rootView = rootView;
    this.guideView = guideView;
    this.svga = svga;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeExerciseSettingGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeExerciseSettingGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. Attachment happens next and needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.home_exercise_setting_guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeExerciseSettingGuideDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.guide_view;
      LinearLayout guideView = rootView.findViewById(id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.svga;
      SVGAImageView svga = rootView.findViewById(id);
      if (svga == null) {
        break missingId;
      }

      // Both views were found; a root that is not a FrameLayout throws ClassCastException.
      return new HomeExerciseSettingGuideDialogBinding((FrameLayout) rootView, guideView, svga);
    }
    // With guide_view missing, svga is never searched and the message names guide_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
