/*
 * Binds the material page's child views: a countdown, a tab layout, a view pager and a question
 * index. Unlike the other bindings it has no inflate methods, so callers must pass bind a View
 * whose tree already contains these ids. bind looks them up in order and returns a binding, or
 * throws naming the first id not found. The root is kept as a plain View and is never cast.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.essay.ui.CountDownView;
import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.ui.tablayout.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class EssayExerciseMaterialPageBinding implements ViewBinding {
  /**
   * Named without the trailing underscore used by the other bindings. It is public and final, and
   * getRoot returns it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CountDownView jamCountDownView;

  @NonNull
  public final TabLayout materialTabLayout;

  @NonNull
  public final FbViewPager materialViewPager;

  @NonNull
  public final QuestionIndexView questionIndex;

  public EssayExerciseMaterialPageBinding(@NonNull View rootView,
      @NonNull CountDownView jamCountDownView, @NonNull TabLayout materialTabLayout,
      @NonNull FbViewPager materialViewPager, @NonNull QuestionIndexView questionIndex) {
    this.rootView = rootView;
    this.jamCountDownView = jamCountDownView;
    this.materialTabLayout = materialTabLayout;
    this.materialViewPager = materialViewPager;
    this.questionIndex = questionIndex;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Any View type is accepted as root, since no cast is applied. Only the four child ids must be
   * present somewhere in its tree.
   */
  @NonNull
  public static EssayExerciseMaterialPageBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out with id still naming that lookup. For example, when question_index
    // is the only id not found, the first three lookups succeed and the message reports
    // question_index.
    missingId: {
      id = R.id.jam_count_down_view;
      CountDownView jamCountDownView = rootView.findViewById(id);
      if (jamCountDownView == null) {
        break missingId;
      }

      id = R.id.material_tab_layout;
      TabLayout materialTabLayout = rootView.findViewById(id);
      if (materialTabLayout == null) {
        break missingId;
      }

      id = R.id.material_view_pager;
      FbViewPager materialViewPager = rootView.findViewById(id);
      if (materialViewPager == null) {
        break missingId;
      }

      id = R.id.question_index;
      QuestionIndexView questionIndex = rootView.findViewById(id);
      if (questionIndex == null) {
        break missingId;
      }

      return new EssayExerciseMaterialPageBinding(rootView, jamCountDownView, materialTabLayout,
          materialViewPager, questionIndex);
    }
    // Only reached by a break. The resource name tells which of the four required views the tree
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
