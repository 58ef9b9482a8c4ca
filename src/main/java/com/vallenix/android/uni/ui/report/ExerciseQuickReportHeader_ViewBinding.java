/*
 * ButterKnife binder for the quick report header. The constructor resolves six views by id under
 * the given source view and assigns them to the header's fields, and unbind drops them again.
 */
package com.vallenix.android.uni.ui.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.question.common.view.report.AnswerCorrectRatePanel;
import com.vallenix.android.question.common.view.report.AnswerTimePanel;
import com.vallenix.android.uni.R;

import butterknife.internal.Utils;

public class ExerciseQuickReportHeader_ViewBinding implements Unbinder {
  private ExerciseQuickReportHeader target;

  public ExerciseQuickReportHeader_ViewBinding(ExerciseQuickReportHeader target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type. If one is absent, ButterKnife throws with
    // the quoted field description in its message, so a layout lacking any of these ids fails as
    // soon as the header binds.
    target.reportScorePanel = Utils.findRequiredViewAsType(source, R.id.report_score, "field 'reportScorePanel'", ReportScorePanel.class);
    target.memberPunchRewardContainer = Utils.findRequiredViewAsType(source, R.id.punch_reward_container, "field 'memberPunchRewardContainer'", ViewGroup.class);
    target.answerCard = Utils.findRequiredViewAsType(source, R.id.answer_card, "field 'answerCard'", AnswerCardQuick.class);
    target.examDetailView = Utils.findRequiredViewAsType(source, R.id.exam_detail, "field 'examDetailView'", TextView.class);
    target.correctRatePanel = Utils.findRequiredViewAsType(source, R.id.correct_rate_panel, "field 'correctRatePanel'", AnswerCorrectRatePanel.class);
    target.answerTimePanel = Utils.findRequiredViewAsType(source, R.id.time_panel, "field 'answerTimePanel'", AnswerTimePanel.class);
  }

  @Override
  public void unbind() {
    ExerciseQuickReportHeader target = this.target;
    // Unbinding twice throws; the target is cleared first so that a later call can detect it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportScorePanel = null;
    target.memberPunchRewardContainer = null;
    target.answerCard = null;
    target.examDetailView = null;
    target.correctRatePanel = null;
    target.answerTimePanel = null;
  }
}
