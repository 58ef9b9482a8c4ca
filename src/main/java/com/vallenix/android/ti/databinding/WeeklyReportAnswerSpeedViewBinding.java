/*
 * Gives typed access to the answer speed card of the weekly report: title texts and containers,
 * average, last week and change texts, and a horizontal bar chart, all under a ConstraintLayout
 * root. inflate builds the layout and hands the root to bind, and bind may also be called on a
 * view inflated elsewhere. It resolves eleven children in a fixed order and constructs the holder
 * only when all are found. Otherwise it throws, naming the first missing one.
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
import com.vallenix.android.ti.weeklyreport.ui.chart.HorizontalBarChartView;

import androidx.viewbinding.ViewBinding;

public final class WeeklyReportAnswerSpeedViewBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout; a layout whose root is another type
   * fails at that cast.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout changeContainer;

  /**
   * Custom chart class from the weekly report chart package; a view with this id but another class
   * makes the typed assignment in bind throw a ClassCastException.
   */
  @NonNull
  public final HorizontalBarChartView horizontalBarChartView;

  @NonNull
  public final TextView speedAvgTextView;

  @NonNull
  public final TextView speedAvgView;

  @NonNull
  public final TextView speedChangeTextView;

  @NonNull
  public final TextView speedLastWeekView;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final ConstraintLayout titleSpeedContainer;

  @NonNull
  public final TextView titleSpeedTextView;

  @NonNull
  public final TextView titleSpeedView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Assigns the views without checks, so only holders built through bind are known to have every
   * child present.
   */
  public WeeklyReportAnswerSpeedViewBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout changeContainer,
      @NonNull HorizontalBarChartView horizontalBarChartView, @NonNull TextView speedAvgTextView,
      @NonNull TextView speedAvgView, @NonNull TextView speedChangeTextView,
      @NonNull TextView speedLastWeekView, @NonNull ConstraintLayout titleContainer,
      @NonNull ConstraintLayout titleSpeedContainer, @NonNull TextView titleSpeedTextView,
      @NonNull TextView titleSpeedView, @NonNull TextView titleTextView) {
    this.root = root;
    this.changeContainer = changeContainer;
    this.horizontalBarChartView = horizontalBarChartView;
    this.speedAvgTextView = speedAvgTextView;
    this.speedAvgView = speedAvgView;
    this.speedChangeTextView = speedChangeTextView;
    this.speedLastWeekView = speedLastWeekView;
    this.titleContainer = titleContainer;
    this.titleSpeedContainer = titleSpeedContainer;
    this.titleSpeedTextView = titleSpeedTextView;
    this.titleSpeedView = titleSpeedView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WeeklyReportAnswerSpeedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and receives no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyReportAnswerSpeedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-suited layout params; the
    // addView below attaches on request and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.weekly_report_answer_speed_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyReportAnswerSpeedViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids change_container, title_container and title_text_view are also looked up by the
      // other report card holders; each search covers only the subtree under rootView, so the card
      // is identified by which root is passed in.
      id = R.id.change_container;
      LinearLayout changeContainer = rootView.findViewById(id);
      if (changeContainer == null) {
        break missingId;
      }

      id = R.id.horizontal_bar_chart_view;
      HorizontalBarChartView horizontalBarChartView = rootView.findViewById(id);
      if (horizontalBarChartView == null) {
        break missingId;
      }

      id = R.id.speed_avg_text_view;
      TextView speedAvgTextView = rootView.findViewById(id);
      if (speedAvgTextView == null) {
        break missingId;
      }

      id = R.id.speed_avg_view;
      TextView speedAvgView = rootView.findViewById(id);
      if (speedAvgView == null) {
        break missingId;
      }

      id = R.id.speed_change_text_view;
      TextView speedChangeTextView = rootView.findViewById(id);
      if (speedChangeTextView == null) {
        break missingId;
      }

      id = R.id.speed_last_week_view;
      TextView speedLastWeekView = rootView.findViewById(id);
      if (speedLastWeekView == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title_speed_container;
      ConstraintLayout titleSpeedContainer = rootView.findViewById(id);
      if (titleSpeedContainer == null) {
        break missingId;
      }

      id = R.id.title_speed_text_view;
      TextView titleSpeedTextView = rootView.findViewById(id);
      if (titleSpeedTextView == null) {
        break missingId;
      }

      id = R.id.title_speed_view;
      TextView titleSpeedView = rootView.findViewById(id);
      if (titleSpeedView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // All eleven lookups succeeded by this point; arguments must keep the constructor's
      // alphabetical-by-id order, since several are TextViews and a swap would compile but
      // misbind.
      return new WeeklyReportAnswerSpeedViewBinding((ConstraintLayout) rootView, changeContainer,
          horizontalBarChartView, speedAvgTextView, speedAvgView, speedChangeTextView,
          speedLastWeekView, titleContainer, titleSpeedContainer, titleSpeedTextView,
          titleSpeedView, titleTextView);
    }
    // Example: if every view through speed_last_week_view is found but title_container is not, id
    // holds the title_container id at the break, and that resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
