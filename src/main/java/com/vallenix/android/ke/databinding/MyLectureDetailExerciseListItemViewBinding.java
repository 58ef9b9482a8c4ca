/*
 * Gives typed access to the views of the my_lecture_detail_exercise_list_item_view layout, a
 * ConstraintLayout row with date, suggest, time, title and to_exercise text views and a divider.
 * inflate creates the tree and passes its root to bind. bind finds the six children by id in order
 * and returns a binding only if all exist. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.vallenix.android.ke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ke.R;

import androidx.viewbinding.ViewBinding;

public final class MyLectureDetailExerciseListItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * Typed as plain View, so any view class at divider passes the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView suggest;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toExercise;

  /**
   * Only assigns fields; bind is the caller shown and supplies views already found non-null.
   */
  public MyLectureDetailExerciseListItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView date, @NonNull View divider, @NonNull TextView suggest,
      @NonNull TextView time, @NonNull TextView title, @NonNull TextView toExercise) {
    this.rootView = rootView;
    this.date = date;
    this.divider = divider;
    this.suggest = suggest;
    this.time = time;
    this.title = title;
    this.toExercise = toExercise;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent: the row gets no container layout params and is not attached.
   */
  @NonNull
  public static MyLectureDetailExerciseListItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLectureDetailExerciseListItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false means the row root itself is returned; attaching is then done by hand. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.my_lecture_detail_exercise_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from date to to_exercise. If both suggest and title are missing, the error names
   * suggest because it is checked first.
   */
  @NonNull
  public static MyLectureDetailExerciseListItemViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.suggest;
      TextView suggest = rootView.findViewById(id);
      if (suggest == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_exercise;
      TextView toExercise = rootView.findViewById(id);
      if (toExercise == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all six lookups succeed, so a root
      // of another type throws ClassCastException at this point.
      return new MyLectureDetailExerciseListItemViewBinding((ConstraintLayout) rootView, date,
          divider, suggest, time, title, toExercise);
    }
    // Reached only through a break. getResourceName maps the stored id to its resource name, so
    // the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
