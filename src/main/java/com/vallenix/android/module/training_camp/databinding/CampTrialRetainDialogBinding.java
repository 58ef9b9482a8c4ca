/*
 * Binds the camp_trial_retain_dialog layout, whose root is a FrameLayout, and exposes two
 * TextViews, an ImageView, a Space and a ShadowButton. inflate produces the tree, and bind
 * resolves the five ids in order, throwing a NullPointerException named after the first missing
 * one, so a returned holder has every field set.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.ui.shadow.ShadowButton;

import androidx.viewbinding.ViewBinding;

public final class CampTrialRetainDialogBinding implements ViewBinding {

  /**
   * Unlike the ConstraintLayout roots of the other bindings here, this root is a FrameLayout, and
   * getRoot returns that type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView retainDesc;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final Space topBgTop;

  @NonNull
  public final ShadowButton trialNow;

  public CampTrialRetainDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull TextView retainDesc, @NonNull ImageView topBg, @NonNull Space topBgTop,
      @NonNull ShadowButton trialNow) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.retainDesc = retainDesc;
    this.topBg = topBg;
    this.topBgTop = topBgTop;
    this.trialNow = trialNow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampTrialRetainDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampTrialRetainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout params suited to it. attachToRoot
    // stays false so this call returns the inflated root, which bind needs.
    View root = inflater.inflate(R.layout.camp_trial_retain_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampTrialRetainDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.retain_desc;
      TextView retainDesc = rootView.findViewById(id);
      if (retainDesc == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ImageView topBg = rootView.findViewById(id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.top_bg_top;
      Space topBgTop = rootView.findViewById(id);
      if (topBgTop == null) {
        break missingId;
      }

      id = R.id.trial_now;
      ShadowButton trialNow = rootView.findViewById(id);
      if (trialNow == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; a root of any other type throws ClassCastException.
      return new CampTrialRetainDialogBinding((FrameLayout) rootView, cancel, retainDesc, topBg,
          topBgTop, trialNow);
    }
    // Example: if cancel and retain_desc are found but top_bg is absent, id is R.id.top_bg and the
    // message ends with its resource name; top_bg_top and trial_now are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
