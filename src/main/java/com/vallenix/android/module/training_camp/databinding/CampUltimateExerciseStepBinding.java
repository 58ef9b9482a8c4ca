/*
 * Binds the camp_ultimate_exercise_step layout: a ConstraintLayout root holding a FrameLayout,
 * TextViews, ImageViews, two Space views, a ConstraintLayout Group and a RoundCornerButton.
 * Callers get an instance from inflate or bind. bind resolves eleven ids in a fixed order and
 * stops at the first one not found with a NullPointerException that names it, so the constructor
 * runs only when every view is present.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class CampUltimateExerciseStepBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView hellFire;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView openQuestion;

  @NonNull
  public final TextView questionDesc;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility changes that of the
   * views it references, and it is looked up by id like any other child.
   */
  @NonNull
  public final Group questionGroup;

  @NonNull
  public final ImageView step;

  @NonNull
  public final Space stepAnchorBottom;

  @NonNull
  public final Space stepAnchorTop;

  @NonNull
  public final TextView stepName;

  @NonNull
  public final RoundCornerButton timeLimitExerciseHint;

  /**
   * Arguments are stored as given, so a direct caller must pass views from one tree for the fields
   * to share this root.
   */
  public CampUltimateExerciseStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull ImageView hellFire, @NonNull TextView more,
      @NonNull TextView openQuestion, @NonNull TextView questionDesc, @NonNull Group questionGroup,
      @NonNull ImageView step, @NonNull Space stepAnchorBottom, @NonNull Space stepAnchorTop,
      @NonNull TextView stepName, @NonNull RoundCornerButton timeLimitExerciseHint) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.hellFire = hellFire;
    this.more = more;
    this.openQuestion = openQuestion;
    this.questionDesc = questionDesc;
    this.questionGroup = questionGroup;
    this.step = step;
    this.stepAnchorBottom = stepAnchorBottom;
    this.stepAnchorTop = stepAnchorTop;
    this.stepName = stepName;
    this.timeLimitExerciseHint = timeLimitExerciseHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampUltimateExerciseStepBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither attached nor given layout params from a container, so the caller must
    // add it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampUltimateExerciseStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camp_ultimate_exercise_step, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampUltimateExerciseStepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.hell_fire;
      ImageView hellFire = rootView.findViewById(id);
      if (hellFire == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.open_question;
      TextView openQuestion = rootView.findViewById(id);
      if (openQuestion == null) {
        break missingId;
      }

      id = R.id.question_desc;
      TextView questionDesc = rootView.findViewById(id);
      if (questionDesc == null) {
        break missingId;
      }

      id = R.id.question_group;
      Group questionGroup = rootView.findViewById(id);
      if (questionGroup == null) {
        break missingId;
      }

      id = R.id.step;
      ImageView step = rootView.findViewById(id);
      if (step == null) {
        break missingId;
      }

      id = R.id.step_anchor_bottom;
      // step_anchor_bottom is checked before step_anchor_top, so if both are missing the message
      // names the bottom one.
      Space stepAnchorBottom = rootView.findViewById(id);
      if (stepAnchorBottom == null) {
        break missingId;
      }

      id = R.id.step_anchor_top;
      Space stepAnchorTop = rootView.findViewById(id);
      if (stepAnchorTop == null) {
        break missingId;
      }

      id = R.id.step_name;
      TextView stepName = rootView.findViewById(id);
      if (stepName == null) {
        break missingId;
      }

      id = R.id.time_limit_exercise_hint;
      RoundCornerButton timeLimitExerciseHint = rootView.findViewById(id);
      if (timeLimitExerciseHint == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException instead of the
      // missing-view exception.
      return new CampUltimateExerciseStepBinding((ConstraintLayout) rootView, contentContainer,
          hellFire, more, openQuestion, questionDesc, questionGroup, step, stepAnchorBottom,
          stepAnchorTop, stepName, timeLimitExerciseHint);
    }
    // Example: if every view through step_name exists but time_limit_exercise_hint does not, id is
    // R.id.time_limit_exercise_hint, and getResourceName gives its full
    // package:id/time_limit_exercise_hint name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
