/*
 * Binds the camp_task_view layout into a holder whose fields callers use directly. inflate builds
 * the tree and passes it to bind, which resolves ten ids in order and throws a
 * NullPointerException naming the first one it cannot find. The root is exposed twice, as rootView
 * and as rootContainer, and both fields hold the same ConstraintLayout object, so a change made
 * through either one affects the same view.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.common.ui.ProgressView;
import com.vallenix.android.module.training_camp.R;

import androidx.viewbinding.ViewBinding;

public final class CampTaskViewBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView closeFaqButton;

  /**
   * This is the same object as rootView: it is taken from the root itself, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final FrameLayout faqContainer;

  @NonNull
  public final LinearLayout faqPop;

  @NonNull
  public final EditText faqText;

  @NonNull
  public final TextView graduatedHint;

  @NonNull
  public final FbViewPager indicatorViewPager;

  @NonNull
  public final View line;

  @NonNull
  public final ProgressView loading;

  @NonNull
  public final FbViewPager viewPager;

  public CampTaskViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView closeFaqButton, @NonNull ConstraintLayout rootContainer,
      @NonNull FrameLayout faqContainer, @NonNull LinearLayout faqPop, @NonNull EditText faqText,
      @NonNull TextView graduatedHint, @NonNull FbViewPager indicatorViewPager,
      @NonNull View line, @NonNull ProgressView loading, @NonNull FbViewPager viewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.closeFaqButton = closeFaqButton;
    this.rootContainer = rootContainer;
    this.faqContainer = faqContainer;
    this.faqPop = faqPop;
    this.faqText = faqText;
    this.graduatedHint = graduatedHint;
    this.indicatorViewPager = indicatorViewPager;
    this.line = line;
    this.loading = loading;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampTaskViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampTaskViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camp_task_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampTaskViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id is R.id.close while the field is closeButton, so renaming one does not rename the
      // other, and a missing-view message reports the id name, close.
      id = R.id.close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_faq;
      ImageView closeFaqButton = rootView.findViewById(id);
      if (closeFaqButton == null) {
        break missingId;
      }

      // The root is cast after the close and close_faq lookups, so a layout whose root is not a
      // ConstraintLayout throws ClassCastException here even when all later ids exist. No null
      // check is needed because rootView itself is the source.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.faq_container;
      FrameLayout faqContainer = rootView.findViewById(id);
      if (faqContainer == null) {
        break missingId;
      }

      id = R.id.faq_pop;
      LinearLayout faqPop = rootView.findViewById(id);
      if (faqPop == null) {
        break missingId;
      }

      id = R.id.faq_text;
      // faqText is typed EditText, so the view at faq_text must be an EditText or a subclass;
      // otherwise the assignment throws ClassCastException.
      EditText faqText = rootView.findViewById(id);
      if (faqText == null) {
        break missingId;
      }

      id = R.id.graduated_hint;
      TextView graduatedHint = rootView.findViewById(id);
      if (graduatedHint == null) {
        break missingId;
      }

      id = R.id.indicator_view_pager;
      FbViewPager indicatorViewPager = rootView.findViewById(id);
      if (indicatorViewPager == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FbViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // rootContainer and the cast rootView are one object, so the constructor receives the root
      // in two parameters.
      return new CampTaskViewBinding((ConstraintLayout) rootView, closeButton, closeFaqButton,
          rootContainer, faqContainer, faqPop, faqText, graduatedHint, indicatorViewPager, line,
          loading, viewPager);
    }
    // Example: if only view_pager is absent, the nine earlier lookups pass, id ends as
    // R.id.view_pager, the exception names it, and no holder is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
