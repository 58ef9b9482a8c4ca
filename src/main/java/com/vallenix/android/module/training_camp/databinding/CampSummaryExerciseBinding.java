/*
 * Binds the camp_summary_exercise layout, a LinearLayout root holding four stat blocks named done,
 * progress, right and total, plus a forecast divider and a ViewStub. Each block pairs an image, a
 * ConstraintLayout container and two text views, and right also has a title, which makes nineteen
 * child lookups. inflate builds the layout and passes the root to bind. bind casts the root, runs
 * the lookups in field order and throws naming the first missing ID. On success every field refers
 * into the single tree that getRoot returns.
 */
package com.vallenix.android.module.training_camp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.training_camp.R;

import androidx.viewbinding.ViewBinding;

public final class CampSummaryExerciseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind sets it by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView done;

  @NonNull
  public final ConstraintLayout doneContainer;

  @NonNull
  public final TextView doneText;

  @NonNull
  public final TextView doneTotalText;

  /**
   * Typed View and found without a cast, so any view type with this ID passes.
   */
  @NonNull
  public final View forecastPartDivider;

  /**
   * Refers to the stub object itself. A ViewStub leaves the hierarchy when it is inflated, so
   * after that this field points at a detached view rather than at the inflated content.
   */
  @NonNull
  public final ViewStub forecastPartStub;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView progressTotalText;

  @NonNull
  public final ImageView right;

  @NonNull
  public final ConstraintLayout rightContainer;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView rightTitle;

  @NonNull
  public final TextView rightTotalText;

  @NonNull
  public final ImageView total;

  @NonNull
  public final ConstraintLayout totalContainer;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView totalTotalText;

  /**
   * Takes the root plus twenty views, in field order, and stores them without checks.
   */
  public CampSummaryExerciseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout, @NonNull ImageView done,
      @NonNull ConstraintLayout doneContainer, @NonNull TextView doneText,
      @NonNull TextView doneTotalText, @NonNull View forecastPartDivider,
      @NonNull ViewStub forecastPartStub, @NonNull ImageView progress,
      @NonNull ConstraintLayout progressContainer, @NonNull TextView progressText,
      @NonNull TextView progressTotalText, @NonNull ImageView right,
      @NonNull ConstraintLayout rightContainer, @NonNull TextView rightText,
      @NonNull TextView rightTitle, @NonNull TextView rightTotalText, @NonNull ImageView total,
      @NonNull ConstraintLayout totalContainer, @NonNull TextView totalText,
      @NonNull TextView totalTotalText) {
    this.rootView = rootView;
    this.layout = layout;
    this.done = done;
    this.doneContainer = doneContainer;
    this.doneText = doneText;
    this.doneTotalText = doneTotalText;
    this.forecastPartDivider = forecastPartDivider;
    this.forecastPartStub = forecastPartStub;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.progressText = progressText;
    this.progressTotalText = progressTotalText;
    this.right = right;
    this.rightContainer = rightContainer;
    this.rightText = rightText;
    this.rightTitle = rightTitle;
    this.rightTotalText = rightTotalText;
    this.total = total;
    this.totalContainer = totalContainer;
    this.totalText = totalText;
    this.totalTotalText = totalTotalText;
  }

  /**
   * Narrows the return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampSummaryExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; the root is added before bind checks its
   * children.
   */
  @NonNull
  public static CampSummaryExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camp_summary_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With nineteen lookups, order decides what is reported: if both progress_text and total_text
   * are missing, the message names progress_text because it is tried first.
   */
  @NonNull
  public static CampSummaryExerciseBinding bind(@NonNull View rootView) {
    // Breaks out at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
      // ahead of any missing-ID error.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.done;
      ImageView done = (ImageView) rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.done_container;
      ConstraintLayout doneContainer = (ConstraintLayout) rootView.findViewById(id);
      if (doneContainer == null) {
        break missingId;
      }

      id = R.id.done_text;
      TextView doneText = (TextView) rootView.findViewById(id);
      if (doneText == null) {
        break missingId;
      }

      id = R.id.done_total_text;
      TextView doneTotalText = (TextView) rootView.findViewById(id);
      if (doneTotalText == null) {
        break missingId;
      }

      id = R.id.forecast_part_divider;
      View forecastPartDivider = rootView.findViewById(id);
      if (forecastPartDivider == null) {
        break missingId;
      }

      // A ViewStub matches here only before it is inflated; once it has replaced itself in the
      // tree, bind fails at this step.
      id = R.id.forecast_part_stub;
      ViewStub forecastPartStub = (ViewStub) rootView.findViewById(id);
      if (forecastPartStub == null) {
        break missingId;
      }

      id = R.id.progress;
      ImageView progress = (ImageView) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_container;
      ConstraintLayout progressContainer = (ConstraintLayout) rootView.findViewById(id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = (TextView) rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.progress_total_text;
      TextView progressTotalText = (TextView) rootView.findViewById(id);
      if (progressTotalText == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = (ImageView) rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      id = R.id.right_container;
      ConstraintLayout rightContainer = (ConstraintLayout) rootView.findViewById(id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = (TextView) rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.right_title;
      TextView rightTitle = (TextView) rootView.findViewById(id);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.right_total_text;
      TextView rightTotalText = (TextView) rootView.findViewById(id);
      if (rightTotalText == null) {
        break missingId;
      }

      id = R.id.total;
      ImageView total = (ImageView) rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_container;
      ConstraintLayout totalContainer = (ConstraintLayout) rootView.findViewById(id);
      if (totalContainer == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = (TextView) rootView.findViewById(id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.total_total_text;
      TextView totalTotalText = (TextView) rootView.findViewById(id);
      if (totalTotalText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; many are TextView, so a swap
      // still compiles but wires the wrong view to a field.
      return new CampSummaryExerciseBinding((LinearLayout) rootView, layout, done, doneContainer,
          doneText, doneTotalText, forecastPartDivider, forecastPartStub, progress,
          progressContainer, progressText, progressTotalText, right, rightContainer, rightText,
          rightTitle, rightTotalText, total, totalContainer, totalText, totalTotalText);
    }
    // id holds the ID of the failed lookup; if only the last view is absent it is
    // total_total_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
