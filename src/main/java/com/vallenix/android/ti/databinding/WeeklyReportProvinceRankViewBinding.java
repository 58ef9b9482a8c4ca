/*
 * Holds typed references to the views of the weekly_report_province_rank_view layout, including a
 * pyramid chart, title and rank containers, rank text views and a change container. The inflate
 * overloads build the layout and pass its root to bind. bind looks up each child by id in a fixed
 * order and throws on the first one missing; on success it hands every reference to the
 * constructor, which stores them and nothing else. Inflation, attaching and lookup follow the same
 * order as the member view binding.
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
import com.vallenix.android.ti.weeklyreport.ui.chart.PyramidChartView;

import androidx.viewbinding.ViewBinding;

public final class WeeklyReportProvinceRankViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as LinearLayout here, while the member binding reads the same change_container id as
   * a ConstraintLayout; the type must match this layout's element.
   */
  @NonNull
  public final LinearLayout changeContainer;

  /**
   * Declared as the custom pyramid chart class, so the view under pyramid_chart_view must be that
   * class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PyramidChartView pyramidChartView;

  @NonNull
  public final TextView rankChangeTextView;

  @NonNull
  public final TextView rankLastWeekView;

  @NonNull
  public final TextView rankSurpassCountView;

  @NonNull
  public final TextView rankSurpassTextView;

  /**
   * Both title containers are ConstraintLayouts; changing their class in the layout needs the
   * matching change here and in bind.
   */
  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final ConstraintLayout titleRankContainer;

  @NonNull
  public final TextView titleRankTextView;

  @NonNull
  public final TextView titleRankView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView userCountView;

  /**
   * Stores the references only; runtime non-null checking happens in bind, not here.
   */
  public WeeklyReportProvinceRankViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout changeContainer, @NonNull PyramidChartView pyramidChartView,
      @NonNull TextView rankChangeTextView, @NonNull TextView rankLastWeekView,
      @NonNull TextView rankSurpassCountView, @NonNull TextView rankSurpassTextView,
      @NonNull ConstraintLayout titleContainer, @NonNull ConstraintLayout titleRankContainer,
      @NonNull TextView titleRankTextView, @NonNull TextView titleRankView,
      @NonNull TextView titleTextView, @NonNull TextView userCountView) {
    this.rootView = rootView;
    this.changeContainer = changeContainer;
    this.pyramidChartView = pyramidChartView;
    this.rankChangeTextView = rankChangeTextView;
    this.rankLastWeekView = rankLastWeekView;
    this.rankSurpassCountView = rankSurpassCountView;
    this.rankSurpassTextView = rankSurpassTextView;
    this.titleContainer = titleContainer;
    this.titleRankContainer = titleRankContainer;
    this.titleRankTextView = titleRankTextView;
    this.titleRankView = titleRankView;
    this.titleTextView = titleTextView;
    this.userCountView = userCountView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no container LayoutParams.
   */
  @NonNull
  public static WeeklyReportProvinceRankViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyReportProvinceRankViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies LayoutParams and the returned view is
    // the root itself; attaching happens next, and then only when attachToParent is true.
    View root = inflater.inflate(R.layout.weekly_report_province_rank_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyReportProvinceRankViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: the first null lookup breaks out with id still holding its id. For example,
    // if rank_surpass_count_view is absent, the lookups from change_container through
    // rank_last_week_view succeed and id becomes R.id.rank_surpass_count_view. The break then
    // skips the remaining lookups, so the exception names only that view.
    missingId: {
      id = R.id.change_container;
      LinearLayout changeContainer = rootView.findViewById(id);
      if (changeContainer == null) {
        break missingId;
      }

      id = R.id.pyramid_chart_view;
      PyramidChartView pyramidChartView = rootView.findViewById(id);
      if (pyramidChartView == null) {
        break missingId;
      }

      id = R.id.rank_change_text_view;
      TextView rankChangeTextView = rootView.findViewById(id);
      if (rankChangeTextView == null) {
        break missingId;
      }

      id = R.id.rank_last_week_view;
      TextView rankLastWeekView = rootView.findViewById(id);
      if (rankLastWeekView == null) {
        break missingId;
      }

      id = R.id.rank_surpass_count_view;
      TextView rankSurpassCountView = rootView.findViewById(id);
      if (rankSurpassCountView == null) {
        break missingId;
      }

      id = R.id.rank_surpass_text_view;
      TextView rankSurpassTextView = rootView.findViewById(id);
      if (rankSurpassTextView == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.title_rank_container;
      ConstraintLayout titleRankContainer = rootView.findViewById(id);
      if (titleRankContainer == null) {
        break missingId;
      }

      id = R.id.title_rank_text_view;
      TextView titleRankTextView = rootView.findViewById(id);
      if (titleRankTextView == null) {
        break missingId;
      }

      id = R.id.title_rank_view;
      TextView titleRankView = rootView.findViewById(id);
      if (titleRankView == null) {
        break missingId;
      }

      // title_text_view is also read by the member binding; each binding searches only its own
      // root.
      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.user_count_view;
      TextView userCountView = rootView.findViewById(id);
      if (userCountView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast requires a ConstraintLayout root, and
      // arguments must keep constructor order since most are TextViews.
      return new WeeklyReportProvinceRankViewBinding((ConstraintLayout) rootView, changeContainer,
          pyramidChartView, rankChangeTextView, rankLastWeekView, rankSurpassCountView,
          rankSurpassTextView, titleContainer, titleRankContainer, titleRankTextView,
          titleRankView, titleTextView, userCountView);
    }
    // Converts the failing numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
