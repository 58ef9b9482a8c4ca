/*
 * View binding for the solution_browse_activity layout, with final fields for the root
 * ConstraintLayout, the question index, the solution bar and the view pager. Both inflate
 * overloads go through bind, which looks up each child by id. If any child is missing, bind throws
 * an exception that names the missing id.
 */
package com.vallenix.android.gwy.question.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.gwy.question.R;
import com.vallenix.android.question.common.view.ExerciseBar;
import com.vallenix.android.question.common.view.QuestionIndexView;

import androidx.viewbinding.ViewBinding;

/**
 * Every field is set once, in the constructor, and none can be null.
 */
public final class SolutionBrowseActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind passes the root for both fields.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final QuestionIndexView questionIndex;

  @NonNull
  public final ExerciseBar solutionBar;

  @NonNull
  public final FbViewPager viewPager;

  public SolutionBrowseActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull QuestionIndexView questionIndex,
      @NonNull ExerciseBar solutionBar, @NonNull FbViewPager viewPager) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.questionIndex = questionIndex;
    this.solutionBar = solutionBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolutionBrowseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolutionBrowseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching to parent, and attaching is then done by
    // hand with addView, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.solution_browse_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolutionBrowseActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so the code after the block knows which lookup
    // failed.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, which leaves id
    // set to the missing view's id.
    missingId: {
      // The root itself is the container, so the layout's top-level view must be a
      // ConstraintLayout or this cast throws ClassCastException.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.question_index;
      QuestionIndexView questionIndex = rootView.findViewById(id);
      if (questionIndex == null) {
        break missingId;
      }

      id = R.id.solution_bar;
      ExerciseBar solutionBar = rootView.findViewById(id);
      if (solutionBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FbViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new SolutionBrowseActivityBinding((ConstraintLayout) rootView, containerLayout,
          questionIndex, solutionBar, viewPager);
    }
    // Turns the numeric id into its resource name for the error message, for example a missing
    // view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
