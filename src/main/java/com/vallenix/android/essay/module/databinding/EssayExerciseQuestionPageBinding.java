/*
 * Holds typed references to the views of the essay_exercise_question_page layout: a question index
 * view, a tab layout and a view pager under a ConstraintLayout root. Either inflate overload
 * builds the view tree and hands it to bind. bind looks up each child by id and stops at the first
 * one missing, reporting that id's resource name. The fields are final, so one binding object
 * stays tied to the one tree it was built from.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.ui.tablayout.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class EssayExerciseQuestionPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QuestionIndexView questionIndex;

  @NonNull
  public final TabLayout questionTabLayout;

  @NonNull
  public final FbViewPager questionViewPager;

  public EssayExerciseQuestionPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuestionIndexView questionIndex, @NonNull TabLayout questionTabLayout,
      @NonNull FbViewPager questionViewPager) {
    this.rootView = rootView;
    this.questionIndex = questionIndex;
    this.questionTabLayout = questionTabLayout;
    this.questionViewPager = questionViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayExerciseQuestionPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayExerciseQuestionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so the parent, when given, is used
    // only to build layout parameters. Attaching is done on the next lines, which means a true
    // flag with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.essay_exercise_question_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayExerciseQuestionPageBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so breaking out of this block on the first null
    // result reports exactly that view. Lookups run in field order, so if both the tab layout and
    // the pager are missing, only question_tab_layout is named.
    missingId: {
      id = R.id.question_index;
      QuestionIndexView questionIndex = rootView.findViewById(id);
      if (questionIndex == null) {
        break missingId;
      }

      id = R.id.question_tab_layout;
      TabLayout questionTabLayout = rootView.findViewById(id);
      if (questionTabLayout == null) {
        break missingId;
      }

      id = R.id.question_view_pager;
      FbViewPager questionViewPager = rootView.findViewById(id);
      if (questionViewPager == null) {
        break missingId;
      }

      return new EssayExerciseQuestionPageBinding((ConstraintLayout) rootView, questionIndex,
          questionTabLayout, questionViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
