/*
 * Binds the camp_target_view layout into one holder: a ConstraintLayout root with a FrameLayout
 * and two TextViews under it. Callers use either inflate overload, both of which end in bind, or
 * call bind on a view tree they already have. bind finds each child by id and stops with a
 * NullPointerException naming the first id it cannot find, so a returned instance has all four
 * fields set.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.training_camp.R;

import androidx.viewbinding.ViewBinding;

public final class CampTargetViewBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout centerView;

  @NonNull
  public final TextView leftView;

  @NonNull
  public final TextView rightView;

  public CampTargetViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout centerView, @NonNull TextView leftView, @NonNull TextView rightView) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.leftView = leftView;
    this.rightView = rightView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampTargetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampTargetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without adding the view; the attach step below then adds it, and the inflated root is
    // returned either way.
    View root = inflater.inflate(R.layout.camp_target_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampTargetViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.center_view;
      FrameLayout centerView = rootView.findViewById(id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.left_view;
      TextView leftView = rootView.findViewById(id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.right_view;
      TextView rightView = rootView.findViewById(id);
      if (rightView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here instead.
      return new CampTargetViewBinding((ConstraintLayout) rootView, centerView, leftView,
          rightView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
