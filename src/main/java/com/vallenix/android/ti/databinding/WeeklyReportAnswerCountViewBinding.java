/*
 * Wraps the answer count card of the weekly report in a holder with one final field per named
 * child: title and rank texts, average, last week and change texts, and the pie chart with its
 * container and annotation list. A holder is created either by inflate, which builds the layout
 * and calls bind, or by bind alone on an existing tree. bind resolves thirteen children in a fixed
 * order and constructs the holder only when every one is present. As a result, none of the
 * @NonNull fields is null in a holder that bind returns.
 */
package com.vallenix.android.ti.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.ti.R;
import com.vallenix.android.ti.weeklyreport.ui.chart.PieChartView;

import androidx.viewbinding.ViewBinding;

public final class WeeklyReportAnswerCountViewBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so this field is that same root view, and
   * a layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout changeContainer;

  @NonNull
  public final TextView countAvgTextView;

  @NonNull
  public final TextView countAvgView;

  @NonNull
  public final TextView countChangeTextView;

  @NonNull
  public final TextView countLastWeekView;

  @NonNull
  public final LinearLayout pieChartAnnotationContainer;

  @NonNull
  public final ConstraintLayout pieChartContainer;

  /**
   * Custom chart class from the weekly report chart package; whatever view carries this id is
   * assigned to this type, so a differently typed view with the id fails with a ClassCastException
   * inside bind.
   */
  @NonNull
  public final PieChartView pieChartView;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final TextView titleCountTextView;

  @NonNull
  public final TextView titleCountView;

  @NonNull
  public final ConstraintLayout titleRankContainer;

  @NonNull
  public final TextView titleTextView;

  /**
   * Stores the views exactly as given without checking them; the non-null guarantee comes from
   * bind, which only calls this after every lookup has succeeded.
   */
  public WeeklyReportAnswerCountViewBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout changeContainer, @NonNull TextView countAvgTextView,
      @NonNull TextView countAvgView, @NonNull TextView countChangeTextView,
      @NonNull TextView countLastWeekView, @NonNull LinearLayout pieChartAnnotationContainer,
      @NonNull ConstraintLayout pieChartContainer, @NonNull PieChartView pieChartView,
      @NonNull ConstraintLayout titleContainer, @NonNull TextView titleCountTextView,
      @NonNull TextView titleCountView, @NonNull ConstraintLayout titleRankContainer,
      @NonNull TextView titleTextView) {
    this.root = root;
    this.changeContainer = changeContainer;
    this.countAvgTextView = countAvgTextView;
    this.countAvgView = countAvgView;
    this.countChangeTextView = countChangeTextView;
    this.countLastWeekView = countLastWeekView;
    this.pieChartAnnotationContainer = pieChartAnnotationContainer;
    this.pieChartContainer = pieChartContainer;
    this.pieChartView = pieChartView;
    this.titleContainer = titleContainer;
    this.titleCountTextView = titleCountTextView;
    this.titleCountView = titleCountView;
    this.titleRankContainer = titleRankContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WeeklyReportAnswerCountViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and false: the root is left detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyReportAnswerCountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the inflater can create layout params for it; attachment happens
    // through addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.weekly_report_answer_count_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyReportAnswerCountViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.change_container;
      LinearLayout changeContainer = rootView.findViewById(id);
      if (changeContainer == null) {
        break missingId;
      }

      id = R.id.count_avg_text_view;
      TextView countAvgTextView = rootView.findViewById(id);
      if (countAvgTextView == null) {
        break missingId;
      }

      id = R.id.count_avg_view;
      TextView countAvgView = rootView.findViewById(id);
      if (countAvgView == null) {
        break missingId;
      }

      id = R.id.count_change_text_view;
      TextView countChangeTextView = rootView.findViewById(id);
      if (countChangeTextView == null) {
        break missingId;
      }

      id = R.id.count_last_week_view;
      TextView countLastWeekView = rootView.findViewById(id);
      if (countLastWeekView == null) {
        break missingId;
      }

      id = R.id.pie_chart_annotation_container;
      LinearLayout pieChartAnnotationContainer = rootView.findViewById(id);
      if (pieChartAnnotationContainer == null) {
        break missingId;
      }

      id = R.id.pie_chart_container;
      ConstraintLayout pieChartContainer = rootView.findViewById(id);
      if (pieChartContainer == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so the chart is still found when it sits inside
      // pie_chart_container rather than directly under the root.
      id = R.id.pie_chart_view;
      PieChartView pieChartView = rootView.findViewById(id);
      if (pieChartView == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title_count_text_view;
      TextView titleCountTextView = rootView.findViewById(id);
      if (titleCountTextView == null) {
        break missingId;
      }

      id = R.id.title_count_view;
      TextView titleCountView = rootView.findViewById(id);
      if (titleCountView == null) {
        break missingId;
      }

      id = R.id.title_rank_container;
      ConstraintLayout titleRankContainer = rootView.findViewById(id);
      if (titleRankContainer == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups passed. Arguments follow the constructor's order,
      // which lists the children alphabetically by id after the root; swapping two TextViews here
      // would still compile but would bind the wrong views.
      return new WeeklyReportAnswerCountViewBinding((ConstraintLayout) rootView, changeContainer,
          countAvgTextView, countAvgView, countChangeTextView, countLastWeekView,
          pieChartAnnotationContainer, pieChartContainer, pieChartView, titleContainer,
          titleCountTextView, titleCountView, titleRankContainer, titleTextView);
    }
    // Example: with change_container present but count_avg_text_view absent, the break happens
    // while id holds the count_avg_text_view id, so getResourceName yields that entry's full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
