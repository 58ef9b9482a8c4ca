/*
 * Holds direct references to the views of one report layout so callers can reach them without
 * repeated lookups. A caller inflates the layout itself and passes the root to bind. bind finds
 * twenty-eight views by ID under that root and hands them, with the root, to the constructor. The
 * resulting object keeps them in public final fields for as long as it lives. Lookup stops at the
 * first absent ID and throws, so a binding returned by bind has every field non-null, and getRoot
 * gives back the same root bind received.
 */
package com.vallenix.android.ti.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallenix.android.business.question.view.report.ReportDistView;
import com.vallenix.android.business.question.view.report.ReportImageAxis;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.ti.R;
import com.vallenix.android.ti.userreport.ReportTrendView;
import com.vallenix.android.ti.userreport.UserReportExerciseStatItemView;
import com.vallenix.android.ti.userreport.UserReportExerciseView;

import androidx.viewbinding.ViewBinding;

/**
 * Meets ViewBinding through getRoot alone. Unlike the other bindings shown, it has no inflate
 * methods, so the root is typed as plain View and bind never casts it.
 */
public final class TiUserReportForecastViewBinding implements ViewBinding {
  /**
   * The view passed to bind and the subtree searched for every other field. findViewById also
   * checks the root itself, so a field can be the root if the root carries that field's ID.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout containerExerciseStat;

  @NonNull
  public final FrameLayout containerForecast;

  @NonNull
  public final FrameLayout containerForecastNotEmpty;

  @NonNull
  public final LinearLayout containerForecastRank;

  @NonNull
  public final LinearLayout containerGraphDist;

  @NonNull
  public final LinearLayout containerGraphTrend;

  @NonNull
  public final ReportImageAxis distAxis;

  @NonNull
  public final ReportDistView distView;

  @NonNull
  public final TextView maxDoneLastYear;

  @NonNull
  public final TextView maxScoreLastYear;

  /**
   * The three statistic items share one view class and differ only by the ID each is found under,
   * so swapping two of those IDs in the layout still binds without error.
   */
  @NonNull
  public final UserReportExerciseStatItemView statItemAnswerTime;

  @NonNull
  public final UserReportExerciseStatItemView statItemCheckinCount;

  @NonNull
  public final UserReportExerciseStatItemView statItemExerciseCount;

  @NonNull
  public final TextView textDistLabel;

  @NonNull
  public final TextView textFen;

  @NonNull
  public final TextView textForecast;

  @NonNull
  public final TextView textForecastEmpty;

  @NonNull
  public final TextView textForecastLabel;

  @NonNull
  public final TextView textMaxForecast;

  @NonNull
  public final TextView textMaxForecastLabel;

  /**
   * Declared as MagicIntView rather than TextView, like textTotalCount. The view under
   * text_my_rank must be that class or a subclass, otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final MagicIntView textMyRank;

  @NonNull
  public final TextView textRankLabel;

  @NonNull
  public final TextView textRankSep;

  @NonNull
  public final MagicIntView textTotalCount;

  @NonNull
  public final TextView textTrendLabel;

  @NonNull
  public final ReportImageAxis trendAxis;

  @NonNull
  public final ReportTrendView trendView;

  @NonNull
  public final UserReportExerciseView userReportExerciseView;

  public TiUserReportForecastViewBinding(@NonNull View rootView,
      @NonNull LinearLayout containerExerciseStat, @NonNull FrameLayout containerForecast,
      @NonNull FrameLayout containerForecastNotEmpty,
      @NonNull LinearLayout containerForecastRank, @NonNull LinearLayout containerGraphDist,
      @NonNull LinearLayout containerGraphTrend, @NonNull ReportImageAxis distAxis,
      @NonNull ReportDistView distView, @NonNull TextView maxDoneLastYear,
      @NonNull TextView maxScoreLastYear, @NonNull UserReportExerciseStatItemView statItemAnswerTime,
      @NonNull UserReportExerciseStatItemView statItemCheckinCount,
      @NonNull UserReportExerciseStatItemView statItemExerciseCount,
      @NonNull TextView textDistLabel, @NonNull TextView textFen, @NonNull TextView textForecast,
      @NonNull TextView textForecastEmpty, @NonNull TextView textForecastLabel,
      @NonNull TextView textMaxForecast, @NonNull TextView textMaxForecastLabel,
      @NonNull MagicIntView textMyRank, @NonNull TextView textRankLabel,
      @NonNull TextView textRankSep, @NonNull MagicIntView textTotalCount,
      @NonNull TextView textTrendLabel, @NonNull ReportImageAxis trendAxis,
      @NonNull ReportTrendView trendView, @NonNull UserReportExerciseView userReportExerciseView) {
    this.rootView = rootView;
    this.containerExerciseStat = containerExerciseStat;
    this.containerForecast = containerForecast;
    this.containerForecastNotEmpty = containerForecastNotEmpty;
    this.containerForecastRank = containerForecastRank;
    this.containerGraphDist = containerGraphDist;
    this.containerGraphTrend = containerGraphTrend;
    this.distAxis = distAxis;
    this.distView = distView;
    this.maxDoneLastYear = maxDoneLastYear;
    this.maxScoreLastYear = maxScoreLastYear;
    this.statItemAnswerTime = statItemAnswerTime;
    this.statItemCheckinCount = statItemCheckinCount;
    this.statItemExerciseCount = statItemExerciseCount;
    this.textDistLabel = textDistLabel;
    this.textFen = textFen;
    this.textForecast = textForecast;
    this.textForecastEmpty = textForecastEmpty;
    this.textForecastLabel = textForecastLabel;
    this.textMaxForecast = textMaxForecast;
    this.textMaxForecastLabel = textMaxForecastLabel;
    this.textMyRank = textMyRank;
    this.textRankLabel = textRankLabel;
    this.textRankSep = textRankSep;
    this.textTotalCount = textTotalCount;
    this.textTrendLabel = textTrendLabel;
    this.trendAxis = trendAxis;
    this.trendView = trendView;
    this.userReportExerciseView = userReportExerciseView;
  }

  /**
   * Returns the exact view given to bind rather than a copy, so changes made through it appear in
   * the live hierarchy.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Fails fast instead of returning a partial binding: a null from findViewById sends control out
   * of the labeled block with id still holding the failing ID. findViewById's return type is
   * inferred from each assignment, so a view whose ID matches but whose class does not throws
   * ClassCastException at that line, not the NullPointerException below.
   */
  @NonNull
  public static TiUserReportForecastViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // break missingId jumps to the first statement after this block. The block can never end
    // normally because its last statement is a return, so the code after it runs only on failure.
    missingId: {
      // The order of these lookups decides which ID is named when several are absent. For example,
      // if both container_forecast and text_fen are missing, only container_forecast is reported,
      // because its check comes first and ends the search.
      id = R.id.container_exercise_stat;
      LinearLayout containerExerciseStat = rootView.findViewById(id);
      if (containerExerciseStat == null) {
        break missingId;
      }

      id = R.id.container_forecast;
      FrameLayout containerForecast = rootView.findViewById(id);
      if (containerForecast == null) {
        break missingId;
      }

      id = R.id.container_forecast_not_empty;
      FrameLayout containerForecastNotEmpty = rootView.findViewById(id);
      if (containerForecastNotEmpty == null) {
        break missingId;
      }

      id = R.id.container_forecast_rank;
      LinearLayout containerForecastRank = rootView.findViewById(id);
      if (containerForecastRank == null) {
        break missingId;
      }

      id = R.id.container_graph_dist;
      LinearLayout containerGraphDist = rootView.findViewById(id);
      if (containerGraphDist == null) {
        break missingId;
      }

      id = R.id.container_graph_trend;
      LinearLayout containerGraphTrend = rootView.findViewById(id);
      if (containerGraphTrend == null) {
        break missingId;
      }

      id = R.id.dist_axis;
      ReportImageAxis distAxis = rootView.findViewById(id);
      if (distAxis == null) {
        break missingId;
      }

      id = R.id.dist_view;
      ReportDistView distView = rootView.findViewById(id);
      if (distView == null) {
        break missingId;
      }

      id = R.id.max_done_last_year;
      TextView maxDoneLastYear = rootView.findViewById(id);
      if (maxDoneLastYear == null) {
        break missingId;
      }

      id = R.id.max_score_last_year;
      TextView maxScoreLastYear = rootView.findViewById(id);
      if (maxScoreLastYear == null) {
        break missingId;
      }

      id = R.id.stat_item_answer_time;
      UserReportExerciseStatItemView statItemAnswerTime = rootView.findViewById(id);
      if (statItemAnswerTime == null) {
        break missingId;
      }

      id = R.id.stat_item_checkin_count;
      UserReportExerciseStatItemView statItemCheckinCount = rootView.findViewById(id);
      if (statItemCheckinCount == null) {
        break missingId;
      }

      id = R.id.stat_item_exercise_count;
      UserReportExerciseStatItemView statItemExerciseCount = rootView.findViewById(id);
      if (statItemExerciseCount == null) {
        break missingId;
      }

      id = R.id.text_dist_label;
      TextView textDistLabel = rootView.findViewById(id);
      if (textDistLabel == null) {
        break missingId;
      }

      id = R.id.text_fen;
      TextView textFen = rootView.findViewById(id);
      if (textFen == null) {
        break missingId;
      }

      id = R.id.text_forecast;
      TextView textForecast = rootView.findViewById(id);
      if (textForecast == null) {
        break missingId;
      }

      id = R.id.text_forecast_empty;
      TextView textForecastEmpty = rootView.findViewById(id);
      if (textForecastEmpty == null) {
        break missingId;
      }

      id = R.id.text_forecast_label;
      TextView textForecastLabel = rootView.findViewById(id);
      if (textForecastLabel == null) {
        break missingId;
      }

      id = R.id.text_max_forecast;
      TextView textMaxForecast = rootView.findViewById(id);
      if (textMaxForecast == null) {
        break missingId;
      }

      id = R.id.text_max_forecast_label;
      TextView textMaxForecastLabel = rootView.findViewById(id);
      if (textMaxForecastLabel == null) {
        break missingId;
      }

      id = R.id.text_my_rank;
      MagicIntView textMyRank = rootView.findViewById(id);
      if (textMyRank == null) {
        break missingId;
      }

      id = R.id.text_rank_label;
      TextView textRankLabel = rootView.findViewById(id);
      if (textRankLabel == null) {
        break missingId;
      }

      id = R.id.text_rank_sep;
      TextView textRankSep = rootView.findViewById(id);
      if (textRankSep == null) {
        break missingId;
      }

      id = R.id.text_total_count;
      MagicIntView textTotalCount = rootView.findViewById(id);
      if (textTotalCount == null) {
        break missingId;
      }

      id = R.id.text_trend_label;
      TextView textTrendLabel = rootView.findViewById(id);
      if (textTrendLabel == null) {
        break missingId;
      }

      id = R.id.trend_axis;
      ReportImageAxis trendAxis = rootView.findViewById(id);
      if (trendAxis == null) {
        break missingId;
      }

      id = R.id.trend_view;
      ReportTrendView trendView = rootView.findViewById(id);
      if (trendView == null) {
        break missingId;
      }

      id = R.id.user_report_exercise_view;
      UserReportExerciseView userReportExerciseView = rootView.findViewById(id);
      if (userReportExerciseView == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups returned non-null. The argument order must
      // match the constructor's parameter order exactly, since positions, not names, decide which
      // field gets which view.
      return new TiUserReportForecastViewBinding(rootView, containerExerciseStat,
          containerForecast, containerForecastNotEmpty, containerForecastRank, containerGraphDist,
          containerGraphTrend, distAxis, distView, maxDoneLastYear, maxScoreLastYear,
          statItemAnswerTime, statItemCheckinCount, statItemExerciseCount, textDistLabel, textFen,
          textForecast, textForecastEmpty, textForecastLabel, textMaxForecast, textMaxForecastLabel,
          textMyRank, textRankLabel, textRankSep, textTotalCount, textTrendLabel, trendAxis,
          trendView, userReportExerciseView);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message. It
    // runs only on the failure path, so a successful bind does no name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller that wants to survive a layout lacking these
    // views has to catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
