/*
 * Binds the essay_mini_jam_guide_fragment layout, a LinearLayout root with a confirm Button and
 * title, content and do-not-remind text views. The field names drop the guide_ prefix and the
 * _view suffix of their ids. inflate builds the tree, and bind requires all four children before
 * calling the constructor.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EssayMiniJamGuideFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as Button, so a view of another class under guide_confirm_view fails the cast at the
   * lookup with ClassCastException rather than a null check.
   */
  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView guideContent;

  @NonNull
  public final TextView doNotRemind;

  @NonNull
  public final TextView title;

  public EssayMiniJamGuideFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirm, @NonNull TextView guideContent, @NonNull TextView doNotRemind,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.guideContent = guideContent;
    this.doNotRemind = doNotRemind;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayMiniJamGuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayMiniJamGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView does it instead, so a non-null parent still provides
    // layout params.
    View root = inflater.inflate(R.layout.essay_mini_jam_guide_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayMiniJamGuideFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id set to the id that failed, skipping the remaining
    // lookups.
    missingId: {
      id = R.id.guide_confirm_view;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.guide_content_view;
      TextView guideContent = rootView.findViewById(id);
      if (guideContent == null) {
        break missingId;
      }

      id = R.id.guide_do_not_remind_view;
      TextView doNotRemind = rootView.findViewById(id);
      if (doNotRemind == null) {
        break missingId;
      }

      // If this were the only absent view, the exception message would name guide_title_view.
      id = R.id.guide_title_view;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new EssayMiniJamGuideFragmentBinding((LinearLayout) rootView, confirm, guideContent,
          doNotRemind, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
