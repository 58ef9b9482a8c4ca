/*
 * Collects fourteen child views of an exercise report into one holder: five MagicIntView values,
 * plus LinearLayout containers and TextView labels, units and a separator. There is no inflate
 * method, so the caller passes an already inflated view to bind. bind looks up each id in a fixed
 * order and builds the holder only when every lookup succeeds; otherwise it throws naming the
 * first missing id. The root stays a plain View, so no cast is applied to it.
 */
package com.vallenix.android.ti.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.ti.R;

import androidx.viewbinding.ViewBinding;

public final class TiUserReportExerciseBinding implements ViewBinding {
  /**
   * Whatever view was passed to bind, stored without narrowing its type.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout containerAnswerCorrectRate;

  @NonNull
  public final LinearLayout questionCountContainer;

  @NonNull
  public final MagicIntView textAnswerCount;

  @NonNull
  public final TextView textAnswerCountLabel;

  @NonNull
  public final TextView textAnswerCountUnit;

  @NonNull
  public final MagicIntView textCorrectRate;

  @NonNull
  public final TextView textCorrectRateLabel;

  @NonNull
  public final TextView textCorrectRateUnit;

  @NonNull
  public final MagicIntView textMaxAnswerCount;

  @NonNull
  public final TextView textMaxAnswerCountLabel;

  @NonNull
  public final MagicIntView textMyRank;

  @NonNull
  public final TextView textRankLabel;

  @NonNull
  public final TextView textRankSep;

  @NonNull
  public final MagicIntView textTotalCount;

  /**
   * Parameters follow the field order. Seven of them share the TextView type and five share
   * MagicIntView, so swapping two of the same type compiles but binds the wrong widgets.
   */
  public TiUserReportExerciseBinding(@NonNull View rootView,
      @NonNull LinearLayout containerAnswerCorrectRate,
      @NonNull LinearLayout questionCountContainer, @NonNull MagicIntView textAnswerCount,
      @NonNull TextView textAnswerCountLabel, @NonNull TextView textAnswerCountUnit,
      @NonNull MagicIntView textCorrectRate, @NonNull TextView textCorrectRateLabel,
      @NonNull TextView textCorrectRateUnit, @NonNull MagicIntView textMaxAnswerCount,
      @NonNull TextView textMaxAnswerCountLabel, @NonNull MagicIntView textMyRank,
      @NonNull TextView textRankLabel, @NonNull TextView textRankSep,
      @NonNull MagicIntView textTotalCount) {
    this.rootView = rootView;
    this.containerAnswerCorrectRate = containerAnswerCorrectRate;
    this.questionCountContainer = questionCountContainer;
    this.textAnswerCount = textAnswerCount;
    this.textAnswerCountLabel = textAnswerCountLabel;
    this.textAnswerCountUnit = textAnswerCountUnit;
    this.textCorrectRate = textCorrectRate;
    this.textCorrectRateLabel = textCorrectRateLabel;
    this.textCorrectRateUnit = textCorrectRateUnit;
    this.textMaxAnswerCount = textMaxAnswerCount;
    this.textMaxAnswerCountLabel = textMaxAnswerCountLabel;
    this.textMyRank = textMyRank;
    this.textRankLabel = textRankLabel;
    this.textRankSep = textRankSep;
    this.textTotalCount = textTotalCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TiUserReportExerciseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the failure message can name it.
    int id;
    // All fourteen lookups share this block. Each null check breaks out before the constructor
    // call, so a partly filled holder is never built.
    missingId: {
      id = R.id.container_answer_correct_rate;
      LinearLayout containerAnswerCorrectRate = rootView.findViewById(id);
      if (containerAnswerCorrectRate == null) {
        break missingId;
      }

      id = R.id.question_count_container;
      LinearLayout questionCountContainer = rootView.findViewById(id);
      if (questionCountContainer == null) {
        break missingId;
      }

      id = R.id.text_answer_count;
      // Assigning the generic findViewById result to MagicIntView casts it, so a view of another
      // class under this id throws ClassCastException instead of reaching the null check below.
      MagicIntView textAnswerCount = rootView.findViewById(id);
      if (textAnswerCount == null) {
        break missingId;
      }

      id = R.id.text_answer_count_label;
      TextView textAnswerCountLabel = rootView.findViewById(id);
      if (textAnswerCountLabel == null) {
        break missingId;
      }

      id = R.id.text_answer_count_unit;
      TextView textAnswerCountUnit = rootView.findViewById(id);
      if (textAnswerCountUnit == null) {
        break missingId;
      }

      id = R.id.text_correct_rate;
      MagicIntView textCorrectRate = rootView.findViewById(id);
      if (textCorrectRate == null) {
        break missingId;
      }

      id = R.id.text_correct_rate_label;
      TextView textCorrectRateLabel = rootView.findViewById(id);
      if (textCorrectRateLabel == null) {
        break missingId;
      }

      id = R.id.text_correct_rate_unit;
      TextView textCorrectRateUnit = rootView.findViewById(id);
      if (textCorrectRateUnit == null) {
        break missingId;
      }

      id = R.id.text_max_answer_count;
      MagicIntView textMaxAnswerCount = rootView.findViewById(id);
      if (textMaxAnswerCount == null) {
        break missingId;
      }

      id = R.id.text_max_answer_count_label;
      TextView textMaxAnswerCountLabel = rootView.findViewById(id);
      if (textMaxAnswerCountLabel == null) {
        break missingId;
      }

      // The order of checks decides which id is reported. If both text_my_rank and
      // text_total_count are missing, the message names text_my_rank because it is checked first.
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

      // Arguments go in the same order as the lookups above, which is also the constructor's
      // parameter order.
      return new TiUserReportExerciseBinding(rootView, containerAnswerCorrectRate,
          questionCountContainer, textAnswerCount, textAnswerCountLabel, textAnswerCountUnit,
          textCorrectRate, textCorrectRateLabel, textCorrectRateUnit, textMaxAnswerCount,
          textMaxAnswerCountLabel, textMyRank, textRankLabel, textRankSep, textTotalCount);
    }
    // Resolves the numeric id of the failed lookup to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never hands back a holder with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
