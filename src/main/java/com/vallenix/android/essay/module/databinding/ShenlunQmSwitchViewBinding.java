/*
 * Binds the shenlun_qm_switch_view layout: a ConstraintLayout root with a Space and two
 * RoundCornerButton views for material and question. inflate creates the tree and hands its root
 * to bind, which resolves the three children by id in field order and throws on the first that is
 * missing. The Space is required like the buttons, so removing it from the layout makes bind fail.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.essay.module.R;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class ShenlunQmSwitchViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space centerHorizontal;

  @NonNull
  public final RoundCornerButton materialView;

  @NonNull
  public final RoundCornerButton questionView;

  public ShenlunQmSwitchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space centerHorizontal, @NonNull RoundCornerButton materialView,
      @NonNull RoundCornerButton questionView) {
    this.rootView = rootView;
    this.centerHorizontal = centerHorizontal;
    this.materialView = materialView;
    this.questionView = questionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShenlunQmSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, leaving the root unattached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShenlunQmSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shenlun_qm_switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShenlunQmSwitchViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it on the missing view; for example, a
    // layout without question_view passes the first two checks and reports question_view.
    missingId: {
      id = R.id.center_horizontal;
      Space centerHorizontal = rootView.findViewById(id);
      if (centerHorizontal == null) {
        break missingId;
      }

      id = R.id.material_view;
      RoundCornerButton materialView = rootView.findViewById(id);
      if (materialView == null) {
        break missingId;
      }

      id = R.id.question_view;
      RoundCornerButton questionView = rootView.findViewById(id);
      if (questionView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless it is a ConstraintLayout.
      return new ShenlunQmSwitchViewBinding((ConstraintLayout) rootView, centerHorizontal,
          materialView, questionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
