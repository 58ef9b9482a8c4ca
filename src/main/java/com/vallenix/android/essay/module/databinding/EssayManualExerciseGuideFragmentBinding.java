/*
 * Binds the essay_manual_exercise_guide_fragment layout, whose ids carry a guide_ prefix that the
 * field names drop. For example, guide_close_view becomes closeView. inflate produces the view
 * tree, and bind resolves the close, confirm, do-not-remind and title views in that order.
 * container is not looked up: it is the root cast to ConstraintLayout, so it is the same object as
 * rootView. The first child that bind cannot find aborts binding with a NullPointerException
 * carrying its resource name.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EssayManualExerciseGuideFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Bound from guide_do_not_remind_view. Only its type, TextView, is fixed here.
   */
  @NonNull
  public final TextView doNotRemindView;

  @NonNull
  public final TextView titleText;

  public EssayManualExerciseGuideFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeView, @NonNull TextView confirmView,
      @NonNull ConstraintLayout container, @NonNull TextView doNotRemindView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.confirmView = confirmView;
    this.container = container;
    this.doNotRemindView = doNotRemindView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayManualExerciseGuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayManualExerciseGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false and then calling addView lets a non-null parent shape the root's
    // layout params before the view is attached.
    View root = inflater.inflate(R.layout.essay_manual_exercise_guide_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayManualExerciseGuideFragmentBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the id whose lookup came back null, and the code past the
    // block turns it into a readable resource name.
    missingId: {
      id = R.id.guide_close_view;
      ImageView closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.guide_confirm_view;
      TextView confirmView = rootView.findViewById(id);
      if (confirmView == null) {
        break missingId;
      }

      // Reuses the root rather than searching for a child, so no id check is needed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.guide_do_not_remind_view;
      TextView doNotRemindView = rootView.findViewById(id);
      if (doNotRemindView == null) {
        break missingId;
      }

      // If only guide_title_text were absent, the three earlier lookups would succeed and the
      // exception would name guide_title_text.
      id = R.id.guide_title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new EssayManualExerciseGuideFragmentBinding((ConstraintLayout) rootView, closeView,
          confirmView, container, doNotRemindView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
