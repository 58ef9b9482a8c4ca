/*
 * Binds the essay_manual_my_review_view layout: a LinearLayout root with a RecyclerView of review
 * images, noReview and review texts, an update time, and a teacher avatar, name, brief and
 * container. inflate builds the tree and bind resolves the eight children in field order into
 * final fields. The teacher views use the same ids as the content view binding, so the same lookup
 * names serve both layouts. If any child is absent, bind aborts with a NullPointerException naming
 * the first id that failed.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.essay.module.R;
import com.joooonho.SelectableRoundedImageView;

import androidx.viewbinding.ViewBinding;

public final class EssayManualMyReviewViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView myImagesReview;

  @NonNull
  public final TextView noReview;

  @NonNull
  public final TextView review;

  @NonNull
  public final SelectableRoundedImageView teacherAvatar;

  @NonNull
  public final TextView teacherBrief;

  /**
   * Looked up by id like every other child, so it is distinct from the LinearLayout root.
   */
  @NonNull
  public final ConstraintLayout teacherContainer;

  @NonNull
  public final TextView teacherName;

  @NonNull
  public final TextView updateTime;

  public EssayManualMyReviewViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView myImagesReview, @NonNull TextView noReview, @NonNull TextView review,
      @NonNull SelectableRoundedImageView teacherAvatar, @NonNull TextView teacherBrief,
      @NonNull ConstraintLayout teacherContainer, @NonNull TextView teacherName,
      @NonNull TextView updateTime) {
    this.rootView = rootView;
    this.myImagesReview = myImagesReview;
    this.noReview = noReview;
    this.review = review;
    this.teacherAvatar = teacherAvatar;
    this.teacherBrief = teacherBrief;
    this.teacherContainer = teacherContainer;
    this.teacherName = teacherName;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayManualMyReviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayManualMyReviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand when attachToParent is set. A non-null
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.essay_manual_my_review_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayManualMyReviewViewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that returned null, and the code after the block turns that
    // into the exception message.
    missingId: {
      id = R.id.my_images_review;
      RecyclerView myImagesReview = rootView.findViewById(id);
      if (myImagesReview == null) {
        break missingId;
      }

      id = R.id.no_review;
      TextView noReview = rootView.findViewById(id);
      if (noReview == null) {
        break missingId;
      }

      id = R.id.review;
      TextView review = rootView.findViewById(id);
      if (review == null) {
        break missingId;
      }

      // Shares R.id.teacher_avatar with the content view binding. Each binding only searches its
      // own root, so the two layouts do not clash.
      id = R.id.teacher_avatar;
      SelectableRoundedImageView teacherAvatar = rootView.findViewById(id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_brief;
      TextView teacherBrief = rootView.findViewById(id);
      if (teacherBrief == null) {
        break missingId;
      }

      id = R.id.teacher_container;
      ConstraintLayout teacherContainer = rootView.findViewById(id);
      if (teacherContainer == null) {
        break missingId;
      }

      id = R.id.teacher_name;
      TextView teacherName = rootView.findViewById(id);
      if (teacherName == null) {
        break missingId;
      }

      // For example, if the layout had all views except update_time, seven lookups would succeed
      // and the message would name update_time.
      id = R.id.update_time;
      TextView updateTime = rootView.findViewById(id);
      if (updateTime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new EssayManualMyReviewViewBinding((LinearLayout) rootView, myImagesReview, noReview,
          review, teacherAvatar, teacherBrief, teacherContainer, teacherName, updateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
