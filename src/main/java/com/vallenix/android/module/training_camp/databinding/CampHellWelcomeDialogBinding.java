/*
 * Typed view holder for camp_hell_welcome_dialog, whose root is a NestedScrollView holding a logo
 * image and three text views. Both inflate methods end in bind. bind walks R.id.logo, note, open
 * and title, and throws NullPointerException with the resource name of the first one missing.
 * Otherwise it casts the root and constructs the binding.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.training_camp.R;

import androidx.viewbinding.ViewBinding;

public final class CampHellWelcomeDialogBinding implements ViewBinding {

  @NonNull
  public final androidx.core.widget.NestedScrollView rootView;

  /**
   * Comes from R.id.logo. The other fields match their ids: note, open and title.
   */
  @NonNull
  public final android.widget.ImageView logoIcon;

  @NonNull
  public final android.widget.TextView noteText;

  @NonNull
  public final android.widget.TextView openText;

  @NonNull
  public final android.widget.TextView titleText;

  public CampHellWelcomeDialogBinding(@NonNull androidx.core.widget.NestedScrollView rootView,
      @NonNull android.widget.ImageView logoIcon, @NonNull android.widget.TextView noteText,
      @NonNull android.widget.TextView openText, @NonNull android.widget.TextView titleText) {
    this.rootView = rootView;
    this.logoIcon = logoIcon;
    this.noteText = noteText;
    this.openText = openText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public androidx.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CampHellWelcomeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampHellWelcomeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only gives the root layout params. Because attachToRoot is false, the
    // root is returned and attached below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.camp_hell_welcome_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampHellWelcomeDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id on the absent view. For
    // example, a missing R.id.open produces a message ending in ':id/open'.
    missingId: {
      id = R.id.logo;
      android.widget.ImageView logoIcon = rootView.findViewById(id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.note;
      android.widget.TextView noteText = rootView.findViewById(id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.open;
      android.widget.TextView openText = rootView.findViewById(id);
      if (openText == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast to NestedScrollView happens only once every lookup has passed. A root of another
      // type throws ClassCastException here.
      return new CampHellWelcomeDialogBinding((androidx.core.widget.NestedScrollView) rootView,
          logoIcon, noteText, openText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
