/*
 * Binds the essay_manual_my_answer_view layout, a LinearLayout root holding a RecyclerView for
 * image answers and a noAnswer text view. inflate builds the tree and passes it to bind, which
 * requires both children and otherwise throws a NullPointerException naming the first one it could
 * not find.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EssayManualMyAnswerViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView myImagesAnswer;

  @NonNull
  public final TextView noAnswer;

  public EssayManualMyAnswerViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView myImagesAnswer, @NonNull TextView noAnswer) {
    this.rootView = rootView;
    this.myImagesAnswer = myImagesAnswer;
    this.noAnswer = noAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayManualMyAnswerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayManualMyAnswerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always off at inflation, and the root is added to parent afterwards when asked, so
    // a given parent still supplies its layout params.
    View root = inflater.inflate(R.layout.essay_manual_my_answer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayManualMyAnswerViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break reports my_images_answer if that lookup fails, and
    // no_answer otherwise.
    missingId: {
      id = R.id.my_images_answer;
      RecyclerView myImagesAnswer = rootView.findViewById(id);
      if (myImagesAnswer == null) {
        break missingId;
      }

      id = R.id.no_answer;
      TextView noAnswer = rootView.findViewById(id);
      if (noAnswer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new EssayManualMyAnswerViewBinding((LinearLayout) rootView, myImagesAnswer, noAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
