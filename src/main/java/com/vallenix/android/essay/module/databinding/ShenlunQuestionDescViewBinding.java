/*
 * Binds the shenlun_question_desc_view layout, whose ConstraintLayout root holds a UbbView with id
 * question_desc and two TextView children, question_desc_expand and question_type. inflate builds
 * the tree and passes its root to bind; bind resolves the three children by id in field order and
 * throws with the first missing id's resource name.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.essay.module.R;
import com.vallenix.android.ubb.UbbView;

import androidx.viewbinding.ViewBinding;

public final class ShenlunQuestionDescViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UbbView questionDesc;

  @NonNull
  public final TextView questionDescExpand;

  @NonNull
  public final TextView questionType;

  public ShenlunQuestionDescViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull UbbView questionDesc, @NonNull TextView questionDescExpand,
      @NonNull TextView questionType) {
    this.rootView = rootView;
    this.questionDesc = questionDesc;
    this.questionDescExpand = questionDescExpand;
    this.questionType = questionType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShenlunQuestionDescViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShenlunQuestionDescViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is the inflated layout; with attachToParent true,
    // addView below attaches it and a null parent makes that call throw.
    View root = inflater.inflate(R.layout.shenlun_question_desc_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShenlunQuestionDescViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first; a break out of this labeled block therefore leaves id
    // pointing at the view that findViewById could not find.
    missingId: {
      id = R.id.question_desc;
      UbbView questionDesc = rootView.findViewById(id);
      if (questionDesc == null) {
        break missingId;
      }

      id = R.id.question_desc_expand;
      TextView questionDescExpand = rootView.findViewById(id);
      if (questionDescExpand == null) {
        break missingId;
      }

      id = R.id.question_type;
      TextView questionType = rootView.findViewById(id);
      if (questionType == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ShenlunQuestionDescViewBinding((ConstraintLayout) rootView, questionDesc,
          questionDescExpand, questionType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
