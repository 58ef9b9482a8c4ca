/*
 * Holds typed references to the guide_activity layout's page indicator and pager under a
 * RelativeLayout root. inflate builds the tree and passes it to bind, which finds page_indicator
 * and then pager by id. It builds the holder only when both exist and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.ti.R;
import com.vallenix.android.ti.smartpaper.PageIndicator;

import androidx.viewbinding.ViewBinding;

public final class GuideActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PageIndicator pageIndicator;

  @NonNull
  public final FbViewPager pager;

  public GuideActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull PageIndicator pageIndicator, @NonNull FbViewPager pager) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the inflater uses parent only for layout params;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.guide_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.page_indicator;
      PageIndicator pageIndicator = rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.pager;
      FbViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // Reached only when both views were found.
      return new GuideActivityBinding((RelativeLayout) rootView, pageIndicator, pager);
    }
    // If page_indicator is missing, pager is never looked up and the message names page_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
