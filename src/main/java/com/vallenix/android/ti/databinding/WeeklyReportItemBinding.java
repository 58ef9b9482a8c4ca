/*
 * Gives typed access to one weekly report item layout: a ConstraintLayout root holding title, fen,
 * score and time texts, a flag background view and a right arrow image. inflate builds the layout
 * and calls bind, which resolves the six children in order. If one is absent, bind throws with its
 * resource name before any holder is created.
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

import androidx.viewbinding.ViewBinding;

public final class WeeklyReportItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView bigTitle;

  @NonNull
  public final TextView fen;

  /**
   * Typed as a plain View, so bind accepts any widget carrying this id; through this field callers
   * can use only View methods, such as background or visibility.
   */
  @NonNull
  public final View flagBg;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView time;

  public WeeklyReportItemBinding(@NonNull ConstraintLayout root, @NonNull TextView bigTitle,
      @NonNull TextView fen, @NonNull View flagBg, @NonNull ImageView rightArrow,
      @NonNull TextView score, @NonNull TextView time) {
    this.root = root;
    this.bigTitle = bigTitle;
    this.fen = fen;
    this.flagBg = flagBg;
    this.rightArrow = rightArrow;
    this.score = score;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WeeklyReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row is returned detached, and its root gets no layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent; the addView below attaches only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.weekly_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyReportItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.big_title;
      TextView bigTitle = rootView.findViewById(id);
      if (bigTitle == null) {
        break missingId;
      }

      id = R.id.fen;
      TextView fen = rootView.findViewById(id);
      if (fen == null) {
        break missingId;
      }

      id = R.id.flag_bg;
      View flagBg = rootView.findViewById(id);
      if (flagBg == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root; the constructor takes the arguments in
      // this exact order, and because four are TextViews a reordering would still compile.
      return new WeeklyReportItemBinding((ConstraintLayout) rootView, bigTitle, fen, flagBg,
          rightArrow, score, time);
    }
    // Example: if big_title is found but fen is not, id holds the fen id at the break, so the
    // message names fen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
