/*
 * Binds a layout whose root is itself the subscribe button TextView. Both fields of the binding
 * refer to that one view. inflate creates it detached, adds it to the parent if asked, and calls
 * bind. bind does no child lookups, so it has no missing-view path.
 */
package com.vallenix.android.module.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.assistant.R;

import androidx.viewbinding.ViewBinding;

public final class AssistantGroupEpisodeCoverItemSubscribeBtnBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView subscribeBtn;

  public AssistantGroupEpisodeCoverItemSubscribeBtnBinding(@NonNull TextView rootView,
      @NonNull TextView subscribeBtn) {
    this.rootView = rootView;
    this.subscribeBtn = subscribeBtn;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AssistantGroupEpisodeCoverItemSubscribeBtnBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssistantGroupEpisodeCoverItemSubscribeBtnBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the root is the TextView itself. attachToParent true
    // needs a non-null parent.
    View root = inflater
        .inflate(R.layout.assistant_group_episode_cover_item_subscribe_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssistantGroupEpisodeCoverItemSubscribeBtnBinding bind(@NonNull View rootView) {
    // bind has no findViewById call that would fail on a null root. Without this check, casting
    // null would succeed and produce a binding with null fields, so the check makes a null root
    // fail at once.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is done: the button is the root. The root must be a TextView, or the cast throws
    // ClassCastException.
    TextView subscribeBtn = (TextView) rootView;

    // rootView and subscribeBtn end up as the same object.
    return new AssistantGroupEpisodeCoverItemSubscribeBtnBinding((TextView) rootView, subscribeBtn);
  }
}
