/*
 * Holds typed references to the views of the weekly_report_member_view layout so callers can
 * update them without repeated lookups. The inflate overloads build the layout with a
 * LayoutInflater and hand its root to bind. bind looks up each child by id in a fixed order, stops
 * at the first one that is absent and throws an exception naming it. Otherwise it passes every
 * view to the constructor, and the resulting object only stores those references. The fields form
 * groups by prefix (answer count, answer speed, correct rate and province rank), each with a
 * container, title, text, change and icon view, alongside a chart, an arrow, a change container
 * and a title.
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

import com.vallenix.android.ti.R;
import com.vallenix.android.ti.weeklyreport.ui.chart.CircleScoreChartView;

import androidx.viewbinding.ViewBinding;

public final class WeeklyReportMemberViewBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, which bind casts to ConstraintLayout; getRoot hands back this
   * same object so callers can attach or show the whole layout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Answer count group: change icon and change text, the container holding the group, the value
   * text and its title.
   */
  @NonNull
  public final ImageView answerCountChangeIconView;

  @NonNull
  public final TextView answerCountChangeView;

  @NonNull
  public final ConstraintLayout answerCountContainer;

  @NonNull
  public final TextView answerCountTextView;

  @NonNull
  public final TextView answerCountTitleView;

  /**
   * Answer speed group, with the same five kinds of view as the answer count group.
   */
  @NonNull
  public final ImageView answerSpeedChangeIconView;

  @NonNull
  public final TextView answerSpeedChangeView;

  @NonNull
  public final ConstraintLayout answerSpeedContainer;

  @NonNull
  public final TextView answerSpeedTextView;

  @NonNull
  public final TextView answerSpeedTitleView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final ConstraintLayout changeContainer;

  /**
   * Declared as the custom chart class, so the view under circle_score_chart_view must be that
   * class; bind assigns it without an explicit check and a different class fails with
   * ClassCastException.
   */
  @NonNull
  public final CircleScoreChartView circleScoreChartView;

  /**
   * Correct rate group, again container, title, value text, change text and change icon.
   */
  @NonNull
  public final ImageView correctRateChangeIconView;

  @NonNull
  public final TextView correctRateChangeView;

  @NonNull
  public final ConstraintLayout correctRateContainer;

  @NonNull
  public final TextView correctRateTextView;

  @NonNull
  public final TextView correctRateTitleView;

  /**
   * Province rank group: change text, container, icon, value text and title; its icon field is
   * named without the change prefix the other groups use.
   */
  @NonNull
  public final TextView provinceRankChangeView;

  @NonNull
  public final ConstraintLayout provinceRankContainer;

  @NonNull
  public final ImageView provinceRankIconView;

  @NonNull
  public final TextView provinceRankTextView;

  @NonNull
  public final TextView provinceRankTitleView;

  @NonNull
  public final TextView titleTextView;

  public WeeklyReportMemberViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView answerCountChangeIconView, @NonNull TextView answerCountChangeView,
      @NonNull ConstraintLayout answerCountContainer, @NonNull TextView answerCountTextView,
      @NonNull TextView answerCountTitleView, @NonNull ImageView answerSpeedChangeIconView,
      @NonNull TextView answerSpeedChangeView, @NonNull ConstraintLayout answerSpeedContainer,
      @NonNull TextView answerSpeedTextView, @NonNull TextView answerSpeedTitleView,
      @NonNull ImageView arrowView, @NonNull ConstraintLayout changeContainer,
      @NonNull CircleScoreChartView circleScoreChartView,
      @NonNull ImageView correctRateChangeIconView, @NonNull TextView correctRateChangeView,
      @NonNull ConstraintLayout correctRateContainer, @NonNull TextView correctRateTextView,
      @NonNull TextView correctRateTitleView, @NonNull TextView provinceRankChangeView,
      @NonNull ConstraintLayout provinceRankContainer, @NonNull ImageView provinceRankIconView,
      @NonNull TextView provinceRankTextView, @NonNull TextView provinceRankTitleView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.answerCountChangeIconView = answerCountChangeIconView;
    this.answerCountChangeView = answerCountChangeView;
    this.answerCountContainer = answerCountContainer;
    this.answerCountTextView = answerCountTextView;
    this.answerCountTitleView = answerCountTitleView;
    this.answerSpeedChangeIconView = answerSpeedChangeIconView;
    this.answerSpeedChangeView = answerSpeedChangeView;
    this.answerSpeedContainer = answerSpeedContainer;
    this.answerSpeedTextView = answerSpeedTextView;
    this.answerSpeedTitleView = answerSpeedTitleView;
    this.arrowView = arrowView;
    this.changeContainer = changeContainer;
    this.circleScoreChartView = circleScoreChartView;
    this.correctRateChangeIconView = correctRateChangeIconView;
    this.correctRateChangeView = correctRateChangeView;
    this.correctRateContainer = correctRateContainer;
    this.correctRateTextView = correctRateTextView;
    this.correctRateTitleView = correctRateTitleView;
    this.provinceRankChangeView = provinceRankChangeView;
    this.provinceRankContainer = provinceRankContainer;
    this.provinceRankIconView = provinceRankIconView;
    this.provinceRankTextView = provinceRankTextView;
    this.provinceRankTitleView = provinceRankTitleView;
    this.titleTextView = titleTextView;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given LayoutParams from a
   * container until a caller adds it somewhere.
   */
  @NonNull
  public static WeeklyReportMemberViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyReportMemberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // used only to build LayoutParams from the root's layout attributes. Attaching separately
    // keeps the inflated root, not the parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.weekly_report_member_view, parent, false);
    // Callers that pass true must also pass a parent, since addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing id throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static WeeklyReportMemberViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labeled block: each successful lookup falls through to the next, and the first null breaks
    // out with id still set to that lookup's id. For example, if answer_count_text_view is absent,
    // the first three lookups succeed and id becomes R.id.answer_count_text_view. The break then
    // skips all later lookups, and the exception names that id, so only the first missing view in
    // this order is ever reported.
    missingId: {
      // findViewById searches rootView and its descendants and returns null when nothing matches.
      // The result type comes from the declared variable, so a view of another class under this id
      // throws ClassCastException instead of taking the break.
      id = R.id.answer_count_change_icon_view;
      ImageView answerCountChangeIconView = rootView.findViewById(id);
      if (answerCountChangeIconView == null) {
        break missingId;
      }

      id = R.id.answer_count_change_view;
      TextView answerCountChangeView = rootView.findViewById(id);
      if (answerCountChangeView == null) {
        break missingId;
      }

      id = R.id.answer_count_container;
      ConstraintLayout answerCountContainer = rootView.findViewById(id);
      if (answerCountContainer == null) {
        break missingId;
      }

      id = R.id.answer_count_text_view;
      TextView answerCountTextView = rootView.findViewById(id);
      if (answerCountTextView == null) {
        break missingId;
      }

      id = R.id.answer_count_title_view;
      TextView answerCountTitleView = rootView.findViewById(id);
      if (answerCountTitleView == null) {
        break missingId;
      }

      id = R.id.answer_speed_change_icon_view;
      ImageView answerSpeedChangeIconView = rootView.findViewById(id);
      if (answerSpeedChangeIconView == null) {
        break missingId;
      }

      id = R.id.answer_speed_change_view;
      TextView answerSpeedChangeView = rootView.findViewById(id);
      if (answerSpeedChangeView == null) {
        break missingId;
      }

      id = R.id.answer_speed_container;
      ConstraintLayout answerSpeedContainer = rootView.findViewById(id);
      if (answerSpeedContainer == null) {
        break missingId;
      }

      id = R.id.answer_speed_text_view;
      TextView answerSpeedTextView = rootView.findViewById(id);
      if (answerSpeedTextView == null) {
        break missingId;
      }

      id = R.id.answer_speed_title_view;
      TextView answerSpeedTitleView = rootView.findViewById(id);
      if (answerSpeedTitleView == null) {
        break missingId;
      }

      // arrow_view is also read by another binding. Ids are shared across the app, but each lookup
      // searches only this root's subtree, so the layouts do not clash.
      id = R.id.arrow_view;
      ImageView arrowView = rootView.findViewById(id);
      if (arrowView == null) {
        break missingId;
      }

      // This layout holds change_container as a ConstraintLayout, while the province rank binding
      // reads the same id as a LinearLayout. The expected type follows each layout, not the id.
      id = R.id.change_container;
      ConstraintLayout changeContainer = rootView.findViewById(id);
      if (changeContainer == null) {
        break missingId;
      }

      id = R.id.circle_score_chart_view;
      CircleScoreChartView circleScoreChartView = rootView.findViewById(id);
      if (circleScoreChartView == null) {
        break missingId;
      }

      id = R.id.correct_rate_change_icon_view;
      ImageView correctRateChangeIconView = rootView.findViewById(id);
      if (correctRateChangeIconView == null) {
        break missingId;
      }

      id = R.id.correct_rate_change_view;
      TextView correctRateChangeView = rootView.findViewById(id);
      if (correctRateChangeView == null) {
        break missingId;
      }

      id = R.id.correct_rate_container;
      ConstraintLayout correctRateContainer = rootView.findViewById(id);
      if (correctRateContainer == null) {
        break missingId;
      }

      id = R.id.correct_rate_text_view;
      TextView correctRateTextView = rootView.findViewById(id);
      if (correctRateTextView == null) {
        break missingId;
      }

      id = R.id.correct_rate_title_view;
      TextView correctRateTitleView = rootView.findViewById(id);
      if (correctRateTitleView == null) {
        break missingId;
      }

      id = R.id.province_rank_change_view;
      TextView provinceRankChangeView = rootView.findViewById(id);
      if (provinceRankChangeView == null) {
        break missingId;
      }

      id = R.id.province_rank_container;
      ConstraintLayout provinceRankContainer = rootView.findViewById(id);
      if (provinceRankContainer == null) {
        break missingId;
      }

      id = R.id.province_rank_icon_view;
      ImageView provinceRankIconView = rootView.findViewById(id);
      if (provinceRankIconView == null) {
        break missingId;
      }

      id = R.id.province_rank_text_view;
      TextView provinceRankTextView = rootView.findViewById(id);
      if (provinceRankTextView == null) {
        break missingId;
      }

      id = R.id.province_rank_title_view;
      TextView provinceRankTitleView = rootView.findViewById(id);
      if (provinceRankTitleView == null) {
        break missingId;
      }

      // title_text_view is likewise looked up by the province rank binding, each within its own
      // root.
      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout's top element to be
      // a ConstraintLayout. Arguments must stay in constructor order, because many share a type
      // and a swapped pair would still compile.
      return new WeeklyReportMemberViewBinding((ConstraintLayout) rootView,
          answerCountChangeIconView, answerCountChangeView, answerCountContainer,
          answerCountTextView, answerCountTitleView, answerSpeedChangeIconView,
          answerSpeedChangeView, answerSpeedContainer, answerSpeedTextView, answerSpeedTitleView,
          arrowView, changeContainer, circleScoreChartView, correctRateChangeIconView,
          correctRateChangeView, correctRateContainer, correctRateTextView, correctRateTitleView,
          provinceRankChangeView, provinceRankContainer, provinceRankIconView, provinceRankTextView,
          provinceRankTitleView, titleTextView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view always ends in this exception; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
