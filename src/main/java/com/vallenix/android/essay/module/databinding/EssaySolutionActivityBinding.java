/*
 * Gives typed access to the views of the essay_solution_activity layout. Both inflate overloads
 * build the tree from that layout and pass its root to bind, which finds each required child by id
 * and throws on the first one missing; bind also works on a tree inflated elsewhere. Every field
 * is final and set once by the constructor.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseMaterialPage;
import com.vallenix.android.essay.feature.exercise.ui.EssaySolutionQuestionPage;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.essay.ui.QMSwitchView;
import com.vallenix.android.question.common.view.ExerciseBar;

import androidx.viewbinding.ViewBinding;

public final class EssaySolutionActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout controlBar;

  @NonNull
  public final EssayExerciseMaterialPage essayMaterialPage;

  @NonNull
  public final EssaySolutionQuestionPage essayQuestionPage;

  @NonNull
  public final ExerciseBar exerciseBar;

  /**
   * The same object as rootView; bind fills it by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Filled from the view with id qm_switch_view, whose name differs from this field's.
   */
  @NonNull
  public final QMSwitchView smartSolutionQmSwitchView;

  public EssaySolutionActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout controlBar, @NonNull EssayExerciseMaterialPage essayMaterialPage,
      @NonNull EssaySolutionQuestionPage essayQuestionPage,
      @NonNull ExerciseBar exerciseBar, @NonNull LinearLayout rootContainer,
      @NonNull QMSwitchView smartSolutionQmSwitchView) {
    this.rootView = rootView;
    this.controlBar = controlBar;
    this.essayMaterialPage = essayMaterialPage;
    this.essayQuestionPage = essayQuestionPage;
    this.exerciseBar = exerciseBar;
    this.rootContainer = rootContainer;
    this.smartSolutionQmSwitchView = smartSolutionQmSwitchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssaySolutionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssaySolutionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters since attachToRoot is false;
    // attaching happens below so the inflated view, not the parent, is returned. With
    // attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.essay_solution_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssaySolutionActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this labeled block leaves id naming
    // the view that was missing. Checks run in field order and stop at the first null, so only
    // that one is reported.
    missingId: {
      id = R.id.control_bar;
      ConstraintLayout controlBar = rootView.findViewById(id);
      if (controlBar == null) {
        break missingId;
      }

      id = R.id.essay_material_page;
      EssayExerciseMaterialPage essayMaterialPage = rootView.findViewById(id);
      if (essayMaterialPage == null) {
        break missingId;
      }

      id = R.id.essay_question_page;
      EssaySolutionQuestionPage essayQuestionPage = rootView.findViewById(id);
      if (essayQuestionPage == null) {
        break missingId;
      }

      id = R.id.exercise_bar;
      ExerciseBar exerciseBar = rootView.findViewById(id);
      if (exerciseBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.qm_switch_view;
      QMSwitchView smartSolutionQmSwitchView = rootView.findViewById(id);
      if (smartSolutionQmSwitchView == null) {
        break missingId;
      }

      return new EssaySolutionActivityBinding((LinearLayout) rootView, controlBar,
          essayMaterialPage, essayQuestionPage, exerciseBar, rootContainer,
          smartSolutionQmSwitchView);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
