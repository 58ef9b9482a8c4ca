/*
 * Binds a smartpen status layout: an action text, connecting image, tip text, submit container and
 * a SoundWave view under a ConstraintLayout root. inflate builds the tree from
 * R.layout.essay_exercise_edit_smartpen_state and passes it to bind. bind finds each id in order,
 * casts the root and builds the binding. If any view is absent, it throws NullPointerException
 * with that view's resource name.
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

import com.vallenix.android.essay.module.R;
import com.vallenix.android.ui.RoundCornerShadowLayout;
import com.vallenix.android.ui.SoundWave;

import androidx.viewbinding.ViewBinding;

public final class EssayExerciseEditSmartpenStateBinding implements ViewBinding {
  /**
   * The only reference to the root. Unlike the other layouts, this one has no separate
   * rootContainer field.
   */
  @NonNull
  public final ConstraintLayout rootView_;

  @NonNull
  public final TextView smartpenStateAction;

  @NonNull
  public final ImageView smartpenStateConnecting;

  @NonNull
  public final TextView smartpenStateTip;

  @NonNull
  public final RoundCornerShadowLayout smartpenSubmit;

  @NonNull
  public final SoundWave smartpenWave;

  public EssayExerciseEditSmartpenStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView smartpenStateAction, @NonNull ImageView smartpenStateConnecting,
      @NonNull TextView smartpenStateTip, @NonNull RoundCornerShadowLayout smartpenSubmit,
      @NonNull SoundWave smartpenWave) {
    this.rootView_ = rootView;
    this.smartpenStateAction = smartpenStateAction;
    this.smartpenStateConnecting = smartpenStateConnecting;
    this.smartpenStateTip = smartpenStateTip;
    this.smartpenSubmit = smartpenSubmit;
    this.smartpenWave = smartpenWave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static EssayExerciseEditSmartpenStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayExerciseEditSmartpenStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root; the optional addView below then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.essay_exercise_edit_smartpen_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayExerciseEditSmartpenStateBinding bind(@NonNull View rootView) {
    int id;
    // All five lookups must succeed. The first null result breaks out with id naming it, and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.smartpen_state_action;
      TextView smartpenStateAction = rootView.findViewById(id);
      if (smartpenStateAction == null) {
        break missingId;
      }

      id = R.id.smartpen_state_connecting;
      ImageView smartpenStateConnecting = rootView.findViewById(id);
      if (smartpenStateConnecting == null) {
        break missingId;
      }

      id = R.id.smartpen_state_tip;
      TextView smartpenStateTip = rootView.findViewById(id);
      if (smartpenStateTip == null) {
        break missingId;
      }

      id = R.id.smartpen_submit;
      RoundCornerShadowLayout smartpenSubmit = rootView.findViewById(id);
      if (smartpenSubmit == null) {
        break missingId;
      }

      id = R.id.smartpen_wave;
      SoundWave smartpenWave = rootView.findViewById(id);
      if (smartpenWave == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeeded, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new EssayExerciseEditSmartpenStateBinding((ConstraintLayout) rootView,
          smartpenStateAction, smartpenStateConnecting, smartpenStateTip, smartpenSubmit,
          smartpenWave);
    }
    // Only reached by a break, when id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
