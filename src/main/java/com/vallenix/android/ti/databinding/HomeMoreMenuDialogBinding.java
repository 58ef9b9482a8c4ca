/*
 * Binds layout home_more_menu_dialog to final fields: a close ImageView, a RecyclerView, a content
 * ConstraintLayout and a TextView, plus the root. bind fills the container field from the root
 * itself instead of looking it up by id. Both inflate overloads defer to bind, which throws naming
 * the first missing id. No other state is kept.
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
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class HomeMoreMenuDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView close;

  /**
   * Refers to the same object as root, because bind passes the cast root view for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout viewContent;

  @NonNull
  public final TextView viewExercise;

  public HomeMoreMenuDialogBinding(@NonNull ConstraintLayout root, @NonNull ImageView close,
      @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout viewContent, @NonNull TextView viewExercise) {
    this.root = root;
    this.close = close;
    this.container = container;
    this.recyclerView = recyclerView;
    this.viewContent = viewContent;
    this.viewExercise = viewExercise;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeMoreMenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root. The caller must add it to a window or parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMoreMenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned directly because attachToRoot is false. Parent only supplies layout
    // params here, and attachment follows if requested.
    View root = inflater.inflate(R.layout.home_more_menu_dialog, parent, false);
    if (attachToParent) {
      // A null parent here throws when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMoreMenuDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // Not looked up and not checked, so it cannot trigger the missing-id path. If the root is
      // not a ConstraintLayout, this cast throws first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // viewContent is looked up by id beneath the root. It is a separate view from container.
      id = R.id.viewContent;
      ConstraintLayout viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.viewExercise;
      TextView viewExercise = rootView.findViewById(id);
      if (viewExercise == null) {
        break missingId;
      }

      // root and container receive the same reference.
      return new HomeMoreMenuDialogBinding((ConstraintLayout) rootView, close, container,
          recyclerView, viewContent, viewExercise);
    }
    // The id left from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
