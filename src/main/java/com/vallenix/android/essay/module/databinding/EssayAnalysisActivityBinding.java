/*
 * Holds typed references to the essay analysis screen layout: a LinearLayout root containing a
 * control bar, material and question pages, a switch view and an exercise bar. inflate builds the
 * layout and hands its root to bind. bind looks up each child by id, casts it to its class, and
 * either builds the binding or throws a NullPointerException naming the first missing id.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.essay.feature.exercise.ui.EssayAnalysisQuestionPage;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseMaterialPage;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.essay.ui.QMSwitchView;
import com.vallenix.android.question.common.view.ExerciseBar;

import androidx.viewbinding.ViewBinding;

public final class EssayAnalysisActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout controlBar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EssayExerciseMaterialPage materialPage;

  @NonNull
  public final EssayAnalysisQuestionPage questionPage;

  @NonNull
  public final QMSwitchView qmSwitchView;

  @NonNull
  public final ExerciseBar exerciseBar;

  /**
   * The parameter order differs from the field order, because exerciseBar comes before
   * contentLayout and qmSwitchView. bind passes its arguments in this parameter order.
   */
  public EssayAnalysisActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout controlBar, @NonNull EssayExerciseMaterialPage materialPage,
      @NonNull EssayAnalysisQuestionPage questionPage, @NonNull ExerciseBar exerciseBar,
      @NonNull LinearLayout contentLayout, @NonNull QMSwitchView qmSwitchView) {
    this.rootView = rootView;
    this.controlBar = controlBar;
    this.materialPage = materialPage;
    this.questionPage = questionPage;
    this.contentLayout = contentLayout;
    this.qmSwitchView = qmSwitchView;
    this.exerciseBar = exerciseBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayAnalysisActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayAnalysisActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.essay_analysis_activity, parent, false);
    // A true attachToParent requires a non-null parent; the root is added after inflation, using
    // the params the inflater built from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayAnalysisActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.control_bar;
      ConstraintLayout controlBar = (ConstraintLayout) rootView.findViewById(id);
      if (controlBar == null) {
        break missingId;
      }

      id = R.id.essay_material_page;
      // These casts expect the layout to declare these custom classes. A view of another class at
      // the same id fails with a ClassCastException instead of the missing-id message.
      EssayExerciseMaterialPage materialPage = (EssayExerciseMaterialPage) rootView.findViewById(id);
      if (materialPage == null) {
        break missingId;
      }

      id = R.id.essay_question_page;
      EssayAnalysisQuestionPage questionPage = (EssayAnalysisQuestionPage) rootView.findViewById(id);
      if (questionPage == null) {
        break missingId;
      }

      id = R.id.exercise_bar;
      ExerciseBar exerciseBar = (ExerciseBar) rootView.findViewById(id);
      if (exerciseBar == null) {
        break missingId;
      }

      // contentLayout is the root itself, so it needs no lookup and can never be missing. id stays
      // at R.id.exercise_bar here, and the next lookup resets it before it can be reported.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.qm_switch_view;
      QMSwitchView qmSwitchView = (QMSwitchView) rootView.findViewById(id);
      if (qmSwitchView == null) {
        break missingId;
      }

      // rootView and contentLayout receive the same object.
      return new EssayAnalysisActivityBinding((LinearLayout) rootView, controlBar, materialPage,
          questionPage, exerciseBar, contentLayout, qmSwitchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
