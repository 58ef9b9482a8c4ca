/*
 * Binds layout ti_search_common_question_item: an image view, a UbbView and a text view under a
 * ConstraintLayout root. inflate creates the tree and calls bind. bind finds each child by id and
 * passes them to the constructor. A missing child ends bind with a NullPointerException naming its
 * id, so a returned binding has no null fields.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ti.R;
import com.vallenix.android.ubb.UbbView;

import androidx.viewbinding.ViewBinding;

public final class TiSearchCommonQuestionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final UbbView questionTitleView;

  @NonNull
  public final TextView sourceView;

  public TiSearchCommonQuestionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView picture, @NonNull UbbView questionTitleView,
      @NonNull TextView sourceView) {
    this.rootView = rootView;
    this.picture = picture;
    this.questionTitleView = questionTitleView;
    this.sourceView = sourceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiSearchCommonQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached with parent used for layout params, and adds the root to parent only when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static TiSearchCommonQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ti_search_common_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TiSearchCommonQuestionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is named picture but is bound to the view with id iv_pic; code searching the
      // layout for a matching name has to use iv_pic.
      id = R.id.iv_pic;
      ImageView picture = rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.question_title_view;
      // The view under question_title_view must be a UbbView, or this assignment throws
      // ClassCastException.
      UbbView questionTitleView = rootView.findViewById(id);
      if (questionTitleView == null) {
        break missingId;
      }

      id = R.id.source_view;
      TextView sourceView = rootView.findViewById(id);
      if (sourceView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new TiSearchCommonQuestionItemBinding((ConstraintLayout) rootView, picture,
          questionTitleView, sourceView);
    }
    // Reached only through a break; id names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
