/*
 * Binds the camp_home_credit_cheat_warn_dialog layout: a FrameLayout root with a ShadowButton,
 * three text views, an image and a Space. inflate creates the tree and calls bind. bind resolves
 * six ids in order and builds the binding, or throws NullPointerException naming the first id it
 * cannot find. The fields are final and public, so callers use the views directly.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.training_camp.R;

import androidx.viewbinding.ViewBinding;

public final class CampHomeCreditCheatWarnDialogBinding implements ViewBinding {

  @NonNull
  public final android.widget.FrameLayout rootView;

  /**
   * From R.id.confirm_btn. Because the lookup result is assigned to a ShadowButton local, a view
   * with that id of another class throws ClassCastException during bind.
   */
  @NonNull
  public final com.vallenix.android.ui.shadow.ShadowButton confirmButton;

  @NonNull
  public final android.widget.TextView contentText;

  @NonNull
  public final android.widget.TextView tipText;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * The names do not echo the ids: topBackgroundImage comes from R.id.top_bg and
   * topBackgroundSpace from R.id.top_bg_top. A Space takes room in the layout without drawing
   * anything.
   */
  @NonNull
  public final android.widget.ImageView topBackgroundImage;

  @NonNull
  public final android.widget.Space topBackgroundSpace;

  public CampHomeCreditCheatWarnDialogBinding(@NonNull android.widget.FrameLayout rootView,
      @NonNull com.vallenix.android.ui.shadow.ShadowButton confirmButton,
      @NonNull android.widget.TextView contentText, @NonNull android.widget.TextView tipText,
      @NonNull android.widget.TextView titleText,
      @NonNull android.widget.ImageView topBackgroundImage,
      @NonNull android.widget.Space topBackgroundSpace) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.contentText = contentText;
    this.tipText = tipText;
    this.titleText = titleText;
    this.topBackgroundImage = topBackgroundImage;
    this.topBackgroundSpace = topBackgroundSpace;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampHomeCreditCheatWarnDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampHomeCreditCheatWarnDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned and a non-null parent only
    // contributes layout params. Attaching happens below, and it requires parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.camp_home_credit_cheat_warn_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampHomeCreditCheatWarnDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is assigned before each lookup, so a break leaves it on the absent view. If both tip and
    // top_bg are missing, the error names tip because it is checked first.
    missingId: {
      id = R.id.confirm_btn;
      com.vallenix.android.ui.shadow.ShadowButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content;
      android.widget.TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tip;
      android.widget.TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_bg;
      android.widget.ImageView topBackgroundImage = rootView.findViewById(id);
      if (topBackgroundImage == null) {
        break missingId;
      }

      id = R.id.top_bg_top;
      android.widget.Space topBackgroundSpace = rootView.findViewById(id);
      if (topBackgroundSpace == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all six lookups succeed. A root of another type
      // throws ClassCastException here.
      return new CampHomeCreditCheatWarnDialogBinding((android.widget.FrameLayout) rootView,
          confirmButton, contentText, tipText, titleText, topBackgroundImage, topBackgroundSpace);
    }
    // getResourceName returns a package-qualified name. A missing R.id.content therefore yields a
    // message ending in ':id/content'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
