/*
 * Binds the shenlun_content_view layout, whose ConstraintLayout root holds a question index view,
 * a tab layout and a ViewPager2. inflate builds the tree and hands the root to bind; bind looks
 * the three children up by id in field order and, on the first one not found, throws with that
 * id's resource name. Fields are final, so a binding always refers to one view tree.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.vallenix.android.essay.module.R;
import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.ui.tablayout.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class ShenlunContentViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final QuestionIndexView questionIndex;

  @NonNull
  public final TabLayout questionTabLayout;

  @NonNull
  public final ViewPager2 questionViewPager;

  public ShenlunContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuestionIndexView questionIndex, @NonNull TabLayout questionTabLayout,
      @NonNull ViewPager2 questionViewPager) {
    this.rootView = rootView;
    this.questionIndex = questionIndex;
    this.questionTabLayout = questionTabLayout;
    this.questionViewPager = questionViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShenlunContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root's own layout attributes have no parent to
    // resolve against and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShenlunContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shenlun_content_view, parent, false);
    // addView throws if attachToParent is true and parent is null, since the null parent is passed
    // through unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShenlunContentViewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first records its id, so breaking out of this block leaves id set to the
    // missing view's id.
    missingId: {
      id = R.id.question_index;
      QuestionIndexView questionIndex = rootView.findViewById(id);
      if (questionIndex == null) {
        break missingId;
      }

      id = R.id.question_tab_layout;
      TabLayout questionTabLayout = rootView.findViewById(id);
      if (questionTabLayout == null) {
        break missingId;
      }

      id = R.id.question_view_pager;
      ViewPager2 questionViewPager = rootView.findViewById(id);
      if (questionViewPager == null) {
        break missingId;
      }

      // Casting throws ClassCastException when the root is not a ConstraintLayout.
      return new ShenlunContentViewBinding((ConstraintLayout) rootView, questionIndex,
          questionTabLayout, questionViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
