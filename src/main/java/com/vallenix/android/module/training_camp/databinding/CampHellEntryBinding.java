/*
 * Gives typed access to the two image views of the camp_hell_entry layout, whose root must be a
 * ConstraintLayout. The inflate overloads create the layout and pass its root to bind. bind looks
 * up R.id.abort and then R.id.image, throws NullPointerException naming the first one missing, and
 * otherwise builds the binding.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.training_camp.R;

import androidx.viewbinding.ViewBinding;

public final class CampHellEntryBinding implements ViewBinding {

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Comes from R.id.abort; the field name differs from the id.
   */
  @NonNull
  public final android.widget.ImageView abortIcon;

  @NonNull
  public final android.widget.ImageView image;

  public CampHellEntryBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull android.widget.ImageView abortIcon, @NonNull android.widget.ImageView image) {
    this.rootView = rootView;
    this.abortIcon = abortIcon;
    this.image = image;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampHellEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampHellEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflated root is returned, not the parent. Attaching
    // is then explicit, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.camp_hell_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampHellEntryBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is assigned before every lookup, so after a break it names the missing view. For example,
    // a layout without R.id.image yields a message ending in ':id/image'.
    missingId: {
      id = R.id.abort;
      android.widget.ImageView abortIcon = rootView.findViewById(id);
      if (abortIcon == null) {
        break missingId;
      }

      id = R.id.image;
      android.widget.ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      return new CampHellEntryBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          abortIcon, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
