/*
 * Connects ExerciseReportHeader's five fields to views in its inflated layout: the score panel,
 * the answer card, the summary text, the correct-rate panel and the answer-time panel. Each is
 * found by id through findRequiredViewAsType, which throws when a view is absent or of the wrong
 * type. unbind clears the stored target first, so a second call throws IllegalStateException. It
 * then nulls all five fields, so the header no longer holds those views.
 */
package com.vallenix.android.question.common.report;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.question.common.R;
import com.vallenix.android.question.common.view.report.AnswerCorrectRatePanel;
import com.vallenix.android.question.common.view.report.AnswerTimePanel;

import butterknife.internal.Utils;

public class ExerciseReportHeader_ViewBinding implements Unbinder {
  private ExerciseReportHeader target;

  public ExerciseReportHeader_ViewBinding(ExerciseReportHeader target, View source) {
    this.target = target;

    target.reportScorePanel = Utils.findRequiredViewAsType(source, R.id.report_score_panel, "field 'reportScorePanel'", ReportScorePanel.class);
    target.answerCard = Utils.findRequiredViewAsType(source, R.id.answer_card_view, "field 'answerCard'", AnswerCard.class);
    target.examDetailView = Utils.findRequiredViewAsType(source, R.id.exam_status_detail_view, "field 'examDetailView'", TextView.class);
    target.correctRatePanel = Utils.findRequiredViewAsType(source, R.id.answer_correct_rate, "field 'correctRatePanel'", AnswerCorrectRatePanel.class);
    target.answerTimePanel = Utils.findRequiredViewAsType(source, R.id.answer_time_analysis, "field 'answerTimePanel'", AnswerTimePanel.class);
  }

  @Override
  public void unbind() {
    ExerciseReportHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportScorePanel = null;
    target.answerCard = null;
    target.examDetailView = null;
    target.correctRatePanel = null;
    target.answerTimePanel = null;
  }
}
