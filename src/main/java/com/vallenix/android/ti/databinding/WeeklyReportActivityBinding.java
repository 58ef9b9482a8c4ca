/*
 * Gives typed access to the weekly report activity layout: a FrameLayout root with a back
 * ImageView and a ViewPager2. Inflation through either overload ends in bind, which looks each
 * child up in turn, stops at the first one that is absent and throws with its resource name. Only
 * when both children are found does it build the holder. The fields are final and set once, so the
 * holder keeps the views it was built with and is not updated if children are later replaced.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class WeeklyReportActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final ViewPager2 viewPager;

  public WeeklyReportActivityBinding(@NonNull FrameLayout root, @NonNull ImageView backView,
      @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.backView = backView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static WeeklyReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached and without parent-derived layout params, and
    // the caller must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater build matching layout params; the manual addView below
    // attaches when asked and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.weekly_report_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyReportActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back_view;
      ImageView backView = rootView.findViewById(id);
      if (backView == null) {
        break missingId;
      }

      // Lookups run in the constructor's parameter order, so when both views are absent the
      // message names back_view, not view_pager.
      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new WeeklyReportActivityBinding((FrameLayout) rootView, backView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
