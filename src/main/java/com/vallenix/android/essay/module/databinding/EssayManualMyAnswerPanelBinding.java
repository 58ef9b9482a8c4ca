/*
 * Binds the essay_manual_my_answer_panel layout, exposing the demo icon and demo text, a
 * description, a divider, a text answer view and a RecyclerView for image answers as final fields.
 * inflate creates the tree under a ConstraintLayout root and defers to bind. bind looks up the six
 * children in field order and stops at the first one that is absent. Callers get either a fully
 * populated binding or a NullPointerException naming the missing resource.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EssayManualMyAnswerPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView demoIcon;

  @NonNull
  public final TextView demoText;

  @NonNull
  public final TextView desc;

  /**
   * Typed as plain View, so any view class under R.id.divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView myAnswer;

  @NonNull
  public final RecyclerView myImagesAnswer;

  public EssayManualMyAnswerPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView demoIcon, @NonNull TextView demoText, @NonNull TextView desc,
      @NonNull View divider, @NonNull TextView myAnswer, @NonNull RecyclerView myImagesAnswer) {
    this.rootView = rootView;
    this.demoIcon = demoIcon;
    this.demoText = demoText;
    this.desc = desc;
    this.divider = divider;
    this.myAnswer = myAnswer;
    this.myImagesAnswer = myImagesAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayManualMyAnswerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayManualMyAnswerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so a non-null parent only contributes
    // layout params until addView runs.
    View root = inflater.inflate(R.layout.essay_manual_my_answer_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayManualMyAnswerPanelBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup skip the remaining ones. id is left pointing at the failed
    // lookup for the error message.
    missingId: {
      id = R.id.demo_icon;
      ImageView demoIcon = rootView.findViewById(id);
      if (demoIcon == null) {
        break missingId;
      }

      id = R.id.demo_text;
      TextView demoText = rootView.findViewById(id);
      if (demoText == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.my_answer;
      TextView myAnswer = rootView.findViewById(id);
      if (myAnswer == null) {
        break missingId;
      }

      // For example, if the layout held every view except my_images_answer, the first five lookups
      // would pass and the message would name my_images_answer.
      id = R.id.my_images_answer;
      RecyclerView myImagesAnswer = rootView.findViewById(id);
      if (myImagesAnswer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new EssayManualMyAnswerPanelBinding((ConstraintLayout) rootView, demoIcon, demoText,
          desc, divider, myAnswer, myImagesAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
