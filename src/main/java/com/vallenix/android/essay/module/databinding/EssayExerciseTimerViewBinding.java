/*
 * Wraps the essay_exercise_timer_view layout, a FrameLayout root holding one TextView, so callers
 * reach the timer text through a typed field instead of repeated lookups. The inflate overloads
 * produce the tree and pass it to bind, which does the single lookup.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EssayExerciseTimerViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView timerTextView;

  public EssayExerciseTimerViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView timerTextView) {
    this.rootView = rootView;
    this.timerTextView = timerTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayExerciseTimerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayExerciseTimerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the parent, when given, only supplies layout
    // parameters. addView below attaches the root when attachToParent is true.
    View root = inflater.inflate(R.layout.essay_exercise_timer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayExerciseTimerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timer_text_view;
      TextView timerTextView = rootView.findViewById(id);
      if (timerTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; a different root type raises
      // ClassCastException here rather than the missing-id error below.
      return new EssayExerciseTimerViewBinding((FrameLayout) rootView, timerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
