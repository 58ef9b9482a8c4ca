/*
 * Holds typed references to the analysis card tip layout, which is a RelativeLayout root with one
 * TextView. Callers either inflate the layout through inflate, which always ends in bind, or pass
 * an existing root straight to bind.
 */
package com.vallenix.android.essay.module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.essay.module.R;

import androidx.viewbinding.ViewBinding;

public final class AnalysisCardViewTipBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tipsView;

  public AnalysisCardViewTipBinding(@NonNull RelativeLayout rootView, @NonNull TextView tipsView) {
    this.rootView = rootView;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnalysisCardViewTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnalysisCardViewTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; passing parent only lets it build the root's
    // layout params. The addView below does the attaching and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.analysis_card_view_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnalysisCardViewTipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so when the labeled block is left early, id
    // still holds the view that was not found. The message then reports the resource name of
    // tips_view.
    missingId: {
      id = R.id.tips_view;
      TextView tipsView = (TextView) rootView.findViewById(id);
      if (tipsView == null) {
        break missingId;
      }

      return new AnalysisCardViewTipBinding((RelativeLayout) rootView, tipsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
