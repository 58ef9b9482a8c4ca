/*
 * Binds the essay_history_jam_item_view layout, a LinearLayout row with a check time, a paper
 * title, a score container with its score text, and an unfinished marker. inflate builds the row
 * and bind resolves all five children in a fixed order. Callers can then inflate once per row and
 * set text or visibility through the final fields without further lookups.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EssayHistoryJamItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView checkTime;

  @NonNull
  public final TextView paperTitle;

  @NonNull
  public final LinearLayout scoreContainer;

  @NonNull
  public final TextView scoreView;

  @NonNull
  public final TextView unfinishedView;

  public EssayHistoryJamItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkTime, @NonNull TextView paperTitle,
      @NonNull LinearLayout scoreContainer, @NonNull TextView scoreView,
      @NonNull TextView unfinishedView) {
    this.rootView = rootView;
    this.checkTime = checkTime;
    this.paperTitle = paperTitle;
    this.scoreContainer = scoreContainer;
    this.scoreView = scoreView;
    this.unfinishedView = unfinishedView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayHistoryJamItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's own layout size attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayHistoryJamItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.essay_history_jam_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayHistoryJamItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the code after the block with id still set to that view's id.
    // For example, a layout lacking score_view but having the first three views fails with the
    // resource name of score_view, and unfinished_view is never looked up.
    missingId: {
      id = R.id.check_time;
      TextView checkTime = rootView.findViewById(id);
      if (checkTime == null) {
        break missingId;
      }

      id = R.id.paper_title;
      TextView paperTitle = rootView.findViewById(id);
      if (paperTitle == null) {
        break missingId;
      }

      id = R.id.score_container;
      LinearLayout scoreContainer = rootView.findViewById(id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.score_view;
      TextView scoreView = rootView.findViewById(id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.unfinished_view;
      TextView unfinishedView = rootView.findViewById(id);
      if (unfinishedView == null) {
        break missingId;
      }

      // Reaching this line means all five lookups succeeded; the root cast assumes the layout's
      // top element is a LinearLayout.
      return new EssayHistoryJamItemViewBinding((LinearLayout) rootView, checkTime, paperTitle,
          scoreContainer, scoreView, unfinishedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
