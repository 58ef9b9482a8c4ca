/*
 * Binds the home_exercise_setting_view layout, a FrameLayout root with one LinearLayout child
 * found by the id home_exercise_setting. inflate builds the tree, and bind checks that single
 * child. It returns the holder, or throws a NullPointerException that names the id when the child
 * is absent.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class HomeExerciseSettingViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout homeExerciseSetting;

  public HomeExerciseSettingViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout homeExerciseSetting) {
    this.rootView = rootView;
    this.homeExerciseSetting = homeExerciseSetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeExerciseSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated standalone and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeExerciseSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the manual addView below requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.home_exercise_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeExerciseSettingViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.home_exercise_setting;
      LinearLayout homeExerciseSetting = rootView.findViewById(id);
      if (homeExerciseSetting == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; otherwise ClassCastException is thrown
      // after the child was found.
      return new HomeExerciseSettingViewBinding((FrameLayout) rootView, homeExerciseSetting);
    }
    // Only one id is checked, so any failure here names home_exercise_setting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
