/*
 * Ties each @BindView field of the score panel to its view by id. These are the identity row, the
 * score container with its two change badges and two rings, and the progress and duration text
 * pairs. Every lookup is required and cast to the field's declared type, so a missing id or a
 * different view type fails at bind time instead of later in bindReport. unbind reverses this
 * field by field.
 */
package com.vallenix.android.one_to_one.lecture.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.one_to_one.R;

import butterknife.internal.Utils;

public class One2OneLectureReportScorePanel_ViewBinding implements Unbinder {
  public One2OneLectureReportScorePanel target;

  @UiThread
  public One2OneLectureReportScorePanel_ViewBinding(One2OneLectureReportScorePanel target,
      View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", ImageView.class);
    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickNameView'", TextView.class);
    target.lectureNameView = Utils.findRequiredViewAsType(source, R.id.lecture_name, "field 'lectureNameView'", TextView.class);
    // Bound as a plain ViewGroup because the panel only toggles its visibility.
    target.studyScoreContainer = Utils.findRequiredViewAsType(source, R.id.study_score_container, "field 'studyScoreContainer'", ViewGroup.class);
    // The two badges share one type, and so do the two rings, so only the ids keep the forecast
    // and correct-ratio pairs apart. Swapping the ids in the layout would swap what the panel
    // shows.
    target.forecastChangeView = Utils.findRequiredViewAsType(source, R.id.forecast_change, "field 'forecastChangeView'", One2OneLectureReportChangeView.class);
    target.forecastCircleScoreView = Utils.findRequiredViewAsType(source, R.id.forecast_circle_score, "field 'forecastCircleScoreView'", One2OneLectureReportScoreView.class);
    target.correctRatioChangeView = Utils.findRequiredViewAsType(source, R.id.correct_ratio_change, "field 'correctRatioChangeView'", One2OneLectureReportChangeView.class);
    target.correctRatioCircleScoreView = Utils.findRequiredViewAsType(source, R.id.correct_ratio_circle_score, "field 'correctRatioCircleScoreView'", One2OneLectureReportScoreView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", TextView.class);
    target.liveEpisodeView = Utils.findRequiredViewAsType(source, R.id.live_episode, "field 'liveEpisodeView'", TextView.class);
    target.liveEpisodeUnitView = Utils.findRequiredViewAsType(source, R.id.live_episode_unit, "field 'liveEpisodeUnitView'", TextView.class);
    target.learningView = Utils.findRequiredViewAsType(source, R.id.learning, "field 'learningView'", TextView.class);
    target.learningUnitView = Utils.findRequiredViewAsType(source, R.id.learning_unit, "field 'learningUnitView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    One2OneLectureReportScorePanel target = this.target;
    // Throws on a second call; the target reference is dropped before the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nickNameView = null;
    target.lectureNameView = null;
    target.studyScoreContainer = null;
    target.forecastChangeView = null;
    target.forecastCircleScoreView = null;
    target.correctRatioChangeView = null;
    target.correctRatioCircleScoreView = null;
    target.progressView = null;
    target.liveEpisodeView = null;
    target.liveEpisodeUnitView = null;
    target.learningView = null;
    target.learningUnitView = null;
  }
}
