/*
 * Holds the five views of the ti_search_question_item layout: the ConstraintLayout root, two
 * UbbView titles, a LinearLayout container and a source TextView. inflate builds the layout and
 * passes its root to bind. bind finds the four children in a fixed order and returns the holder
 * only when all of them are present.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ti.R;
import com.vallenix.android.ubb.UbbView;

import androidx.viewbinding.ViewBinding;

public final class TiSearchQuestionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UbbView materialTitleView;

  @NonNull
  public final LinearLayout questionContainer;

  @NonNull
  public final UbbView questionTitleView;

  @NonNull
  public final TextView sourceView;

  public TiSearchQuestionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull UbbView materialTitleView, @NonNull LinearLayout questionContainer,
      @NonNull UbbView questionTitleView, @NonNull TextView sourceView) {
    this.rootView = rootView;
    this.materialTitleView = materialTitleView;
    this.questionContainer = questionContainer;
    this.questionTitleView = questionTitleView;
    this.sourceView = sourceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TiSearchQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TiSearchQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView call below handles attaching, so bind is handed the item root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.ti_search_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TiSearchQuestionItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the failure message can name it.
    int id;
    // Lookups run in declaration order and stop at the first null, so only one missing id is
    // reported. If question_container and source_view are both absent, the message names
    // question_container.
    missingId: {
      id = R.id.material_title_view;
      UbbView materialTitleView = rootView.findViewById(id);
      if (materialTitleView == null) {
        break missingId;
      }

      id = R.id.question_container;
      LinearLayout questionContainer = rootView.findViewById(id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.question_title_view;
      UbbView questionTitleView = rootView.findViewById(id);
      if (questionTitleView == null) {
        break missingId;
      }

      id = R.id.source_view;
      TextView sourceView = rootView.findViewById(id);
      if (sourceView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws.
      return new TiSearchQuestionItemBinding((ConstraintLayout) rootView, materialTitleView,
          questionContainer, questionTitleView, sourceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
