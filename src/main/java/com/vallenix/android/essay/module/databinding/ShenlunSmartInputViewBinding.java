/*
 * Binds the shenlun_smart_input_view layout, a ConstraintLayout root with nested containers, two
 * RoundCornerButton views, a close image and two text views. inflate builds the tree and hands the
 * root to bind, which checks seven children by id in field order and throws with the resource name
 * of the first one missing. The root itself fills both rootView and rootContainer, so those two
 * fields always refer to the same object.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.essay.module.R;
import com.vallenix.android.ui.RoundCornerButton;

import androidx.viewbinding.ViewBinding;

public final class ShenlunSmartInputViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Filled from id edit_mode_switcher, which does not match this field's name.
   */
  @NonNull
  public final RoundCornerButton smartpenEditSwitcher;

  @NonNull
  public final ImageView smartpenInputClose;

  /**
   * This and smartpenInputClose come from ids input_confirm and input_close, without the smartpen
   * prefix.
   */
  @NonNull
  public final RoundCornerButton smartpenInputConfirm;

  /**
   * Filled from id smartpen_edit_container, not from an id matching this field's name.
   */
  @NonNull
  public final FrameLayout smartpenLayout;

  @NonNull
  public final FrameLayout smartpenStateContainer;

  @NonNull
  public final TextView smartpenTimerView;

  @NonNull
  public final TextView title;

  public ShenlunSmartInputViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ConstraintLayout rootContainer,
      @NonNull RoundCornerButton smartpenEditSwitcher, @NonNull ImageView smartpenInputClose,
      @NonNull RoundCornerButton smartpenInputConfirm, @NonNull FrameLayout smartpenLayout,
      @NonNull FrameLayout smartpenStateContainer, @NonNull TextView smartpenTimerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.rootContainer = rootContainer;
    this.smartpenEditSwitcher = smartpenEditSwitcher;
    this.smartpenInputClose = smartpenInputClose;
    this.smartpenInputConfirm = smartpenInputConfirm;
    this.smartpenLayout = smartpenLayout;
    this.smartpenStateContainer = smartpenStateContainer;
    this.smartpenTimerView = smartpenTimerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShenlunSmartInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root's layout attributes get no parent
    // to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShenlunSmartInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout parameters; attaching is done separately below so
    // that the inflated root is what gets returned.
    View root = inflater.inflate(R.layout.shenlun_smart_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShenlunSmartInputViewBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each lookup, a break out of this block leaves it holding the
    // missing view's id. The order matters for the message: if both input_close and title are
    // absent, only input_close is reported, since the block exits at the first null.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout; no lookup is
      // needed for this field.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.edit_mode_switcher;
      RoundCornerButton smartpenEditSwitcher = rootView.findViewById(id);
      if (smartpenEditSwitcher == null) {
        break missingId;
      }

      id = R.id.input_close;
      ImageView smartpenInputClose = rootView.findViewById(id);
      if (smartpenInputClose == null) {
        break missingId;
      }

      id = R.id.input_confirm;
      RoundCornerButton smartpenInputConfirm = rootView.findViewById(id);
      if (smartpenInputConfirm == null) {
        break missingId;
      }

      id = R.id.smartpen_edit_container;
      FrameLayout smartpenLayout = rootView.findViewById(id);
      if (smartpenLayout == null) {
        break missingId;
      }

      id = R.id.smartpen_state_container;
      FrameLayout smartpenStateContainer = rootView.findViewById(id);
      if (smartpenStateContainer == null) {
        break missingId;
      }

      id = R.id.smartpen_timer;
      TextView smartpenTimerView = rootView.findViewById(id);
      if (smartpenTimerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ShenlunSmartInputViewBinding((ConstraintLayout) rootView, content, rootContainer,
          smartpenEditSwitcher, smartpenInputClose, smartpenInputConfirm, smartpenLayout,
          smartpenStateContainer, smartpenTimerView, title);
    }
    // Reached only through a break; builds the message from the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
