/*
 * Binds the views of the exercise_history_item_view layout to typed fields, so callers reach the
 * container, two RoundCornerButton views and two TextView labels without repeating lookups. Either
 * inflate overload builds the view tree and hands it to bind. bind can also be called on a tree
 * inflated elsewhere. It looks up each child by id in a fixed order and builds the holder only
 * after every lookup succeeds. The first missing id ends the lookup and is reported by resource
 * name in a NullPointerException, so a layout that drops or renames one of these views fails at
 * bind time.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ti.R;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class ExerciseHistoryItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RoundCornerButton difficulty;

  @NonNull
  public final TextView exerciseDate;

  @NonNull
  public final RoundCornerButton finishStatus;

  @NonNull
  public final TextView title;

  public ExerciseHistoryItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RoundCornerButton difficulty,
      @NonNull TextView exerciseDate, @NonNull RoundCornerButton finishStatus,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.difficulty = difficulty;
    this.exerciseDate = exerciseDate;
    this.finishStatus = finishStatus;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseHistoryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against a parent and
    // the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseHistoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; passing parent only lets it build layout params for
    // the root, and attaching is done below. When attachToParent is true, parent must be non-null
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.exercise_history_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExerciseHistoryItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.difficulty;
      RoundCornerButton difficulty = rootView.findViewById(id);
      if (difficulty == null) {
        break missingId;
      }

      id = R.id.exercise_date;
      TextView exerciseDate = rootView.findViewById(id);
      if (exerciseDate == null) {
        break missingId;
      }

      id = R.id.finish_status;
      RoundCornerButton finishStatus = rootView.findViewById(id);
      if (finishStatus == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ExerciseHistoryItemViewBinding((ConstraintLayout) rootView, container, difficulty,
          exerciseDate, finishStatus, title);
    }
    // For example, if finish_status is absent, the three earlier lookups pass, id holds
    // R.id.finish_status and the message names that resource; title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
