/*
 * Gives typed access to the views of the my_lecture_detail_exercise_list_card layout: a
 * ShadowLayout3 root with a title area, an icon, an unfinished-count label and a RecyclerView of
 * exercises. inflate creates the tree and passes its root to bind. bind finds the four children by
 * id in order and returns a binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.vallenix.android.ke.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.ke.R;
import com.vallenix.android.ui.shadowlayout.ShadowLayout3;

import androidx.viewbinding.ViewBinding;

public final class MyLectureDetailExerciseListCardBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout3 rootView;

  /**
   * The card's list. The binding only holds it; an adapter and layout manager must be set on it
   * elsewhere before it shows rows.
   */
  @NonNull
  public final RecyclerView exerciseList;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final TextView unfinishedExerciseCount;

  /**
   * Only assigns fields; bind passes views it has already checked for null.
   */
  public MyLectureDetailExerciseListCardBinding(@NonNull ShadowLayout3 rootView,
      @NonNull RecyclerView exerciseList, @NonNull ImageView icon,
      @NonNull ConstraintLayout titleContainer, @NonNull TextView unfinishedExerciseCount) {
    this.rootView = rootView;
    this.exerciseList = exerciseList;
    this.icon = icon;
    this.titleContainer = titleContainer;
    this.unfinishedExerciseCount = unfinishedExerciseCount;
  }

  @Override
  @NonNull
  public ShadowLayout3 getRoot() {
    return rootView;
  }

  /**
   * No parent: the root gets no container layout params and is not attached.
   */
  @NonNull
  public static MyLectureDetailExerciseListCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLectureDetailExerciseListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false means inflate returns the card root itself; when attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.my_lecture_detail_exercise_list_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ShadowLayout3. The cast happens only in the return statement, so missing
   * children are reported before a wrong root type is.
   */
  @NonNull
  public static MyLectureDetailExerciseListCardBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.exercise_list;
      RecyclerView exerciseList = rootView.findViewById(id);
      if (exerciseList == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.unfinished_exercise_count;
      TextView unfinishedExerciseCount = rootView.findViewById(id);
      if (unfinishedExerciseCount == null) {
        break missingId;
      }

      // Reached only when exercise_list, icon, title_container and unfinished_exercise_count were
      // all found.
      return new MyLectureDetailExerciseListCardBinding((ShadowLayout3) rootView, exerciseList,
          icon, titleContainer, unfinishedExerciseCount);
    }
    // id still holds the lookup that failed; getResourceName turns it into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
