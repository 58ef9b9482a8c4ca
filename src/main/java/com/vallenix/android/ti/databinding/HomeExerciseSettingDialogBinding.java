/*
 * Binds the home_exercise_setting_dialog layout under a FrameLayout root. The layout holds a close
 * image, mode and tip labels, a WheelView question count with its constraint Group, unit and tip
 * labels, a submit label, and a title with a divider and tip. inflate creates the tree, and bind
 * fetches all twelve children by id in declaration order, building the holder only once every
 * lookup succeeds. Any missing view stops the sequence and is reported by resource name in a
 * NullPointerException, so a layout edit that drops one of these ids fails when the dialog binds.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.vallenix.android.ti.R;
import com.zyyoona7.wheel.WheelView;

import androidx.viewbinding.ViewBinding;

public final class HomeExerciseSettingDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView modeNormal;

  @NonNull
  public final TextView modeRecite;

  @NonNull
  public final TextView modeTip;

  @NonNull
  public final WheelView questionCount;

  /**
   * A ConstraintLayout Group; changing its visibility applies to the views it references in the
   * layout.
   */
  @NonNull
  public final Group questionCountGroup;

  @NonNull
  public final TextView questionCountTip;

  @NonNull
  public final TextView questionCountUnit;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView title;

  /**
   * Typed as plain View, so any view type carrying the title_divider id satisfies bind.
   */
  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView titleTip;

  public HomeExerciseSettingDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView close, @NonNull TextView modeNormal, @NonNull TextView modeRecite,
      @NonNull TextView modeTip, @NonNull WheelView questionCount,
      @NonNull Group questionCountGroup, @NonNull TextView questionCountTip,
      @NonNull TextView questionCountUnit, @NonNull TextView submit, @NonNull TextView title,
      @NonNull View titleDivider, @NonNull TextView titleTip) {
    this.rootView = rootView;
    this.close = close;
    this.modeNormal = modeNormal;
    this.modeRecite = modeRecite;
    this.modeTip = modeTip;
    this.questionCount = questionCount;
    this.questionCountGroup = questionCountGroup;
    this.questionCountTip = questionCountTip;
    this.questionCountUnit = questionCountUnit;
    this.submit = submit;
    this.title = title;
    this.titleDivider = titleDivider;
    this.titleTip = titleTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeExerciseSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and its XML layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeExerciseSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false. Attaching happens in the next step,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_exercise_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeExerciseSettingDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.mode_normal;
      TextView modeNormal = rootView.findViewById(id);
      if (modeNormal == null) {
        break missingId;
      }

      id = R.id.mode_recite;
      TextView modeRecite = rootView.findViewById(id);
      if (modeRecite == null) {
        break missingId;
      }

      id = R.id.mode_tip;
      TextView modeTip = rootView.findViewById(id);
      if (modeTip == null) {
        break missingId;
      }

      id = R.id.question_count;
      WheelView questionCount = rootView.findViewById(id);
      if (questionCount == null) {
        break missingId;
      }

      // Group is a ConstraintLayout helper, but findViewById still returns it because it is a View
      // with an id.
      id = R.id.question_count_group;
      Group questionCountGroup = rootView.findViewById(id);
      if (questionCountGroup == null) {
        break missingId;
      }

      id = R.id.question_count_tip;
      TextView questionCountTip = rootView.findViewById(id);
      if (questionCountTip == null) {
        break missingId;
      }

      id = R.id.question_count_unit;
      TextView questionCountUnit = rootView.findViewById(id);
      if (questionCountUnit == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_divider;
      View titleDivider = rootView.findViewById(id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.title_tip;
      TextView titleTip = rootView.findViewById(id);
      if (titleTip == null) {
        break missingId;
      }

      // Reached after all twelve lookups; the root must be a FrameLayout or the cast throws
      // ClassCastException.
      return new HomeExerciseSettingDialogBinding((FrameLayout) rootView, close, modeNormal,
          modeRecite, modeTip, questionCount, questionCountGroup, questionCountTip,
          questionCountUnit, submit, title, titleDivider, titleTip);
    }
    // Example: if question_count_unit is missing, close through question_count_tip are found and
    // id holds R.id.question_count_unit. In that case submit, title, title_divider and title_tip
    // are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
