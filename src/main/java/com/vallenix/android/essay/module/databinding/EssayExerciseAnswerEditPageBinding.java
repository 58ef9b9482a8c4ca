/*
 * Binds the answer editing page layout: its root ConstraintLayout plus the edit text, counters,
 * camera tip views and scroll view found inside it. inflate builds the tree from
 * R.layout.essay_exercise_answer_edit_page and passes it to bind. bind looks up each id in turn
 * and returns a binding only if none is missing. If one is missing, it throws with that id's
 * resource name.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EssayExerciseAnswerEditPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView_;

  @NonNull
  public final TextView cameraTips;

  @NonNull
  public final ConstraintLayout cameraTipsContainer;

  @NonNull
  public final TextView cameraTipsCountdown;

  /**
   * Holds the root itself rather than a child found by id, so it is the same ConstraintLayout as
   * rootView_.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView questionNumberView;

  @NonNull
  public final TextView saveDraftView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textCountView;

  public EssayExerciseAnswerEditPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cameraTips, @NonNull ConstraintLayout cameraTipsContainer,
      @NonNull TextView cameraTipsCountdown, @NonNull ConstraintLayout rootContainer,
      @NonNull EditText editText, @NonNull TextView questionNumberView,
      @NonNull TextView saveDraftView, @NonNull NestedScrollView scrollView,
      @NonNull TextView textCountView) {
    this.rootView_ = rootView;
    this.cameraTips = cameraTips;
    this.cameraTipsContainer = cameraTipsContainer;
    this.cameraTipsCountdown = cameraTipsCountdown;
    this.rootContainer = rootContainer;
    this.editText = editText;
    this.questionNumberView = questionNumberView;
    this.saveDraftView = saveDraftView;
    this.scrollView = scrollView;
    this.textCountView = textCountView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static EssayExerciseAnswerEditPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayExerciseAnswerEditPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root and not the parent. Attaching
    // is done below, and only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.essay_exercise_answer_edit_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayExerciseAnswerEditPageBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break here lets the throw report exactly the view that was
    // not found.
    missingId: {
      id = R.id.camera_tips;
      TextView cameraTips = rootView.findViewById(id);
      if (cameraTips == null) {
        break missingId;
      }

      id = R.id.camera_tips_container;
      ConstraintLayout cameraTipsContainer = rootView.findViewById(id);
      if (cameraTipsContainer == null) {
        break missingId;
      }

      id = R.id.camera_tips_countdown;
      TextView cameraTipsCountdown = rootView.findViewById(id);
      if (cameraTipsCountdown == null) {
        break missingId;
      }

      // Cast placed between lookups: a root that is not a ConstraintLayout throws
      // ClassCastException after the camera tip ids are checked but before edit_text is.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.question_number_view;
      TextView questionNumberView = rootView.findViewById(id);
      if (questionNumberView == null) {
        break missingId;
      }

      id = R.id.save_draft_view;
      TextView saveDraftView = rootView.findViewById(id);
      if (saveDraftView == null) {
        break missingId;
      }

      // This id is spelled with a capital V, and the name must match the layout's id exactly for
      // the lookup to succeed.
      id = R.id.scroll_View;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_count_view;
      TextView textCountView = rootView.findViewById(id);
      if (textCountView == null) {
        break missingId;
      }

      return new EssayExerciseAnswerEditPageBinding((ConstraintLayout) rootView, cameraTips,
          cameraTipsContainer, cameraTipsCountdown, rootContainer, editText, questionNumberView,
          saveDraftView, scrollView, textCountView);
    }
    // Reached only through a break. The resource name in the message tells which required view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
