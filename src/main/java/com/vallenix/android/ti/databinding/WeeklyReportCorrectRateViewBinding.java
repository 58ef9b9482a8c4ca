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
import com.vallenix.android.ti.weeklyreport.ui.chart.RadarChartView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the correct rate card's views as final fields; they are filled once by the constructor and
 * never reassigned.
 */
public final class WeeklyReportCorrectRateViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout changeContainer;

  /**
   * Custom radar chart class from the weekly report chart package; the typed assignment in bind
   * throws a ClassCastException if the view carrying this id is of another class.
   */
  @NonNull
  public final RadarChartView radarChartView;

  @NonNull
  public final TextView rateAvgTextView;

  @NonNull
  public final TextView rateAvgView;

  @NonNull
  public final TextView rateChangeTextView;

  @NonNull
  public final TextView rateLastWeekView;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final ConstraintLayout titleRateContainer;

  @NonNull
  public final TextView titleRateTextView;

  @NonNull
  public final TextView titleRateView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Takes the views as given without checking them; bind calls it only once every lookup has
   * returned non-null.
   */
  public WeeklyReportCorrectRateViewBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout changeContainer, @NonNull RadarChartView radarChartView,
      @NonNull TextView rateAvgTextView, @NonNull TextView rateAvgView,
      @NonNull TextView rateChangeTextView, @NonNull TextView rateLastWeekView,
      @NonNull ConstraintLayout titleContainer, @NonNull ConstraintLayout titleRateContainer,
      @NonNull TextView titleRateTextView, @NonNull TextView titleRateView,
      @NonNull TextView titleTextView) {
    this.root = root;
    this.changeContainer = changeContainer;
    this.radarChartView = radarChartView;
    this.rateAvgTextView = rateAvgTextView;
    this.rateAvgView = rateAvgView;
    this.rateChangeTextView = rateChangeTextView;
    this.rateLastWeekView = rateLastWeekView;
    this.titleContainer = titleContainer;
    this.titleRateContainer = titleRateContainer;
    this.titleRateTextView = titleRateTextView;
    this.titleRateView = titleRateView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WeeklyReportCorrectRateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyReportCorrectRateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater size the root's layout params for it, while attaching is
    // deferred to the addView below, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.weekly_report_correct_rate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyReportCorrectRateViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Gives typed access to the correct rate card of the weekly report: title texts and
    // containers, average, last week and change texts, and a radar chart under a ConstraintLayout
    // root. inflate builds the layout and calls bind, and bind also accepts a view tree inflated
    // elsewhere. It checks eleven children one by one and returns a holder only when all exist.
    // Otherwise it reports the first absent id by resource name in a NullPointerException.
    missingId: {
      id = R.id.change_container;
      LinearLayout changeContainer = rootView.findViewById(id);
      if (changeContainer == null) {
        break missingId;
      }

      // findViewById searches all descendants, so the radar chart is found at any depth under
      // rootView, not only among its direct children.
      id = R.id.radar_chart_view;
      RadarChartView radarChartView = rootView.findViewById(id);
      if (radarChartView == null) {
        break missingId;
      }

      id = R.id.rate_avg_text_view;
      TextView rateAvgTextView = rootView.findViewById(id);
      if (rateAvgTextView == null) {
        break missingId;
      }

      id = R.id.rate_avg_view;
      TextView rateAvgView = rootView.findViewById(id);
      if (rateAvgView == null) {
        break missingId;
      }

      id = R.id.rate_change_text_view;
      TextView rateChangeTextView = rootView.findViewById(id);
      if (rateChangeTextView == null) {
        break missingId;
      }

      id = R.id.rate_last_week_view;
      TextView rateLastWeekView = rootView.findViewById(id);
      if (rateLastWeekView == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title_rate_container;
      ConstraintLayout titleRateContainer = rootView.findViewById(id);
      if (titleRateContainer == null) {
        break missingId;
      }

      id = R.id.title_rate_text_view;
      TextView titleRateTextView = rootView.findViewById(id);
      if (titleRateTextView == null) {
        break missingId;
      }

      id = R.id.title_rate_view;
      TextView titleRateView = rootView.findViewById(id);
      if (titleRateView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all eleven views exist; the root cast to ConstraintLayout fails with a
      // ClassCastException for any other root type, and arguments follow the constructor's
      // alphabetical-by-id order.
      return new WeeklyReportCorrectRateViewBinding((ConstraintLayout) rootView, changeContainer,
          radarChartView, rateAvgTextView, rateAvgView, rateChangeTextView, rateLastWeekView,
          titleContainer, titleRateContainer, titleRateTextView, titleRateView, titleTextView);
    }
    // Example: with change_container and radar_chart_view found but rate_avg_text_view missing, id
    // still holds the rate_avg_text_view id, so the message names that resource and no later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
