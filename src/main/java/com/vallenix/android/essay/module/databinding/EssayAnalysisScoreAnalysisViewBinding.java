/*
 * Holds a typed reference to the score analysis layout: a LinearLayout root wrapping one
 * EssayScoreAnalysisTreeView. inflate builds the layout and hands it to bind. bind returns the
 * binding when the tree view is found, and otherwise throws a NullPointerException naming
 * score_analysis_tree_view.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.essay.feature.exercise.ui.EssayScoreAnalysisTreeView;
import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class EssayAnalysisScoreAnalysisViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EssayScoreAnalysisTreeView scoreAnalysisTreeView;

  public EssayAnalysisScoreAnalysisViewBinding(@NonNull LinearLayout rootView,
      @NonNull EssayScoreAnalysisTreeView scoreAnalysisTreeView) {
    this.rootView = rootView;
    this.scoreAnalysisTreeView = scoreAnalysisTreeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EssayAnalysisScoreAnalysisViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left unattached and its own layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EssayAnalysisScoreAnalysisViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.essay_analysis_score_analysis_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EssayAnalysisScoreAnalysisViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.score_analysis_tree_view;
      EssayScoreAnalysisTreeView scoreAnalysisTreeView = (EssayScoreAnalysisTreeView) rootView.findViewById(id);
      if (scoreAnalysisTreeView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different top-level class fails here
      // with a ClassCastException.
      return new EssayAnalysisScoreAnalysisViewBinding((LinearLayout) rootView,
          scoreAnalysisTreeView);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
