/*
 * Holds typed references to the base question item layout, whose root is a NestedScrollView
 * wrapping an FbLinearLayout content container. inflate builds the layout and hands it to bind.
 * bind finds the container by id, and otherwise throws a NullPointerException naming
 * content_container.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EssayBaseQuestionItemViewBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * This is the only child looked up by id; the other two fields refer to the root.
   */
  @NonNull
  public final FbLinearLayout contentContainer;

  /**
   * Same object as rootView; bind fills both fields from the one root cast.
   */
  @NonNull
  public final NestedScrollView scrollView;

  public EssayBaseQuestionItemViewBinding(@NonNull NestedScrollView rootView,
      @NonNull FbLinearLayout contentContainer, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayBaseQuestionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayBaseQuestionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.essay_base_question_item_view, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayBaseQuestionItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_container;
      FbLinearLayout contentContainer = (FbLinearLayout) rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      // The scroll view is the root itself, so it needs no id and can never be reported missing.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new EssayBaseQuestionItemViewBinding((NestedScrollView) rootView, contentContainer,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
