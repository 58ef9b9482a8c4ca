/*
 * Binds the episode expand layout, which has only a root FrameLayout and no child views to look
 * up. inflate creates it detached, adds it to the parent if asked, and passes it to bind.
 */
package com.vallenix.android.module.assistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.module.assistant.R;

import androidx.viewbinding.ViewBinding;

public final class AssistantGroupEpisodeExpandBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public AssistantGroupEpisodeExpandBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssistantGroupEpisodeExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssistantGroupEpisodeExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the root is the layout's FrameLayout rather than the
    // parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.assistant_group_episode_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssistantGroupEpisodeExpandBinding bind(@NonNull View rootView) {
    // With no findViewById calls, nothing else would reject a null root. Without this check, the
    // cast would accept null and the binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or the cast throws ClassCastException.
    return new AssistantGroupEpisodeExpandBinding((FrameLayout) rootView);
  }
}
