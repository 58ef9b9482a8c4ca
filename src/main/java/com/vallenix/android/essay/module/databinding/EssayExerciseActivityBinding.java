/*
 * Wraps the essay exercise screen's view tree in one object whose final fields point at its
 * required child views, so callers read them without repeated lookups. Both inflate overloads
 * build the tree from R.layout.essay_exercise_activity and pass the root to bind. bind looks up
 * each required id in a fixed order, casts the root to LinearLayout and calls the constructor. A
 * binding is returned only when every lookup succeeded. Otherwise bind throws, so callers never
 * get a partly filled object. Fields are assigned once in the constructor and are not changed
 * afterwards.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseMaterialPage;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseQuestionPage;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.essay.ui.QMSwitchView;
import com.vallenix.android.question.common.view.ExerciseBar;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding so code that only knows that interface can still reach the layout root
 * through getRoot.
 */
public final class EssayExerciseActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind stores the same object in
   * rootContainer.
   */
  @NonNull
  public final LinearLayout rootView_;

  @NonNull
  public final ImageView cameraView;

  @NonNull
  public final ConstraintLayout controlBar;

  @NonNull
  public final View controlBarDivider;

  @NonNull
  public final ConstraintLayout controlBarMenu;

  @NonNull
  public final ImageView editModeSwitchArrow;

  @NonNull
  public final RoundCornerButton editModeSwitchBg;

  @NonNull
  public final Group editModeSwitchGroup;

  @NonNull
  public final TextView editModeSwitchText;

  @NonNull
  public final EssayExerciseMaterialPage essayMaterialPage;

  @NonNull
  public final EssayExerciseQuestionPage essayQuestionPage;

  @NonNull
  public final ExerciseBar exerciseBar;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final TextView keyboardView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it and rootView_ refer to one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView notSupportAnswer;

  @NonNull
  public final QMSwitchView qmSwitchView;

  @NonNull
  public final ImageView smartpenState;

  @NonNull
  public final FrameLayout smartpenStateContainer;

  @NonNull
  public final ImageView voiceView;

  /**
   * Stores each argument as given. Going through bind is what guarantees that no argument is null
   * and that every view came from one layout tree.
   */
  public EssayExerciseActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cameraView, @NonNull ConstraintLayout controlBar,
      @NonNull View controlBarDivider, @NonNull ConstraintLayout controlBarMenu,
      @NonNull ImageView editModeSwitchArrow, @NonNull RoundCornerButton editModeSwitchBg,
      @NonNull Group editModeSwitchGroup, @NonNull TextView editModeSwitchText,
      @NonNull EssayExerciseMaterialPage essayMaterialPage,
      @NonNull EssayExerciseQuestionPage essayQuestionPage, @NonNull ExerciseBar exerciseBar,
      @NonNull ConstraintLayout inputContainer, @NonNull TextView keyboardView,
      @NonNull LinearLayout rootContainer, @NonNull TextView notSupportAnswer,
      @NonNull QMSwitchView qmSwitchView, @NonNull ImageView smartpenState,
      @NonNull FrameLayout smartpenStateContainer, @NonNull ImageView voiceView) {
    this.rootView_ = rootView;
    this.cameraView = cameraView;
    this.controlBar = controlBar;
    this.controlBarDivider = controlBarDivider;
    this.controlBarMenu = controlBarMenu;
    this.editModeSwitchArrow = editModeSwitchArrow;
    this.editModeSwitchBg = editModeSwitchBg;
    this.editModeSwitchGroup = editModeSwitchGroup;
    this.editModeSwitchText = editModeSwitchText;
    this.essayMaterialPage = essayMaterialPage;
    this.essayQuestionPage = essayQuestionPage;
    this.exerciseBar = exerciseBar;
    this.inputContainer = inputContainer;
    this.keyboardView = keyboardView;
    this.rootContainer = rootContainer;
    this.notSupportAnswer = notSupportAnswer;
    this.qmSwitchView = qmSwitchView;
    this.smartpenState = smartpenState;
    this.smartpenStateContainer = smartpenStateContainer;
    this.voiceView = voiceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Passes no parent, so the root gets no layout params from a parent and is not attached
   * anywhere; the caller must add it itself, for example as an activity's content view.
   */
  @NonNull
  public static EssayExerciseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayExerciseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can build matching layout params.
    // attachToRoot is false so that inflate returns the layout root rather than the parent, which
    // is the view bind must receive.
    View root = inflater.inflate(R.layout.essay_exercise_activity, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root that already holds this layout's views, for example one inflated elsewhere. It
   * either returns a fully populated binding or throws.
   */
  @NonNull
  public static EssayExerciseActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id that failed.
    // For example, if camera_view is found but control_bar is not, id equals R.id.control_bar when
    // the exception is built.
    int id;
    // Each break leaves this block early and skips the constructor call, so control reaches the
    // throw below only when a lookup returned null.
    missingId: {
      id = R.id.camera_view;
      ImageView cameraView = rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.control_bar;
      ConstraintLayout controlBar = rootView.findViewById(id);
      if (controlBar == null) {
        break missingId;
      }

      id = R.id.control_bar_divider;
      View controlBarDivider = rootView.findViewById(id);
      if (controlBarDivider == null) {
        break missingId;
      }

      id = R.id.control_bar_menu;
      ConstraintLayout controlBarMenu = rootView.findViewById(id);
      if (controlBarMenu == null) {
        break missingId;
      }

      id = R.id.edit_mode_switch_arrow;
      ImageView editModeSwitchArrow = rootView.findViewById(id);
      if (editModeSwitchArrow == null) {
        break missingId;
      }

      id = R.id.edit_mode_switch_bg;
      RoundCornerButton editModeSwitchBg = rootView.findViewById(id);
      if (editModeSwitchBg == null) {
        break missingId;
      }

      id = R.id.edit_mode_switch_group;
      Group editModeSwitchGroup = rootView.findViewById(id);
      if (editModeSwitchGroup == null) {
        break missingId;
      }

      id = R.id.edit_mode_switch_text;
      TextView editModeSwitchText = rootView.findViewById(id);
      if (editModeSwitchText == null) {
        break missingId;
      }

      id = R.id.essay_material_page;
      EssayExerciseMaterialPage essayMaterialPage = rootView.findViewById(id);
      if (essayMaterialPage == null) {
        break missingId;
      }

      id = R.id.essay_question_page;
      EssayExerciseQuestionPage essayQuestionPage = rootView.findViewById(id);
      if (essayQuestionPage == null) {
        break missingId;
      }

      id = R.id.exercise_bar;
      ExerciseBar exerciseBar = rootView.findViewById(id);
      if (exerciseBar == null) {
        break missingId;
      }

      id = R.id.input_container;
      ConstraintLayout inputContainer = rootView.findViewById(id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      TextView keyboardView = rootView.findViewById(id);
      if (keyboardView == null) {
        break missingId;
      }

      // The root is cast instead of being searched for. A root that is not a LinearLayout fails
      // here with ClassCastException, before the remaining ids are checked.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.not_support_answer;
      TextView notSupportAnswer = rootView.findViewById(id);
      if (notSupportAnswer == null) {
        break missingId;
      }

      id = R.id.qm_switch_view;
      QMSwitchView qmSwitchView = rootView.findViewById(id);
      if (qmSwitchView == null) {
        break missingId;
      }

      id = R.id.smartpen_state;
      ImageView smartpenState = rootView.findViewById(id);
      if (smartpenState == null) {
        break missingId;
      }

      id = R.id.smartpen_state_container;
      FrameLayout smartpenStateContainer = rootView.findViewById(id);
      if (smartpenStateContainer == null) {
        break missingId;
      }

      id = R.id.voice_view;
      ImageView voiceView = rootView.findViewById(id);
      if (voiceView == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root goes in twice, once as rootView_ and
      // once through rootContainer, which already refers to it.
      return new EssayExerciseActivityBinding((LinearLayout) rootView, cameraView, controlBar,
          controlBarDivider, controlBarMenu, editModeSwitchArrow, editModeSwitchBg,
          editModeSwitchGroup, editModeSwitchText, essayMaterialPage, essayQuestionPage, exerciseBar,
          inputContainer, keyboardView, rootContainer, notSupportAnswer, qmSwitchView, smartpenState,
          smartpenStateContainer, voiceView);
    }
    // getResourceName turns the numeric id into its readable package:type/name form, so the
    // message names the view that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
