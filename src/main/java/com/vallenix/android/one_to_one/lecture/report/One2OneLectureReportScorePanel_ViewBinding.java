package com.vallenix.android.one_to_one.lecture.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.vallenix.android.one_to_one.R;

import unnamed.ViewFinder;

public class One2OneLectureReportScorePanel_ViewBinding implements Unbinder {
  public One2OneLectureReportScorePanel target;

  /**
   * Main thread only. Every field assigned here must also be cleared in unbind, and the reverse,
   * so adding a bound view means editing both places.
   */
  @UiThread
  public One2OneLectureReportScorePanel_ViewBinding(One2OneLectureReportScorePanel target,
      View source) {
    this.target = target;

    target.avatarView = ViewFinder.find(source, R.id.avatar, "field 'avatarView'", ImageView.class);
    target.nickNameView = ViewFinder.find(source, R.id.nick_name, "field 'nickNameView'", TextView.class);
    target.lectureNameView = ViewFinder.find(source, R.id.lecture_name, "field 'lectureNameView'", TextView.class);
    target.studyScoreContainer = ViewFinder.find(source, R.id.study_score_container, "field 'studyScoreContainer'", ViewGroup.class);
    target.forecastChangeView = ViewFinder.find(source, R.id.forecast_change, "field 'forecastChangeView'", One2OneLectureReportChangeView.class);
    target.forecastCircleScoreView = ViewFinder.find(source, R.id.forecast_circle_score, "field 'forecastCircleScoreView'", One2OneLectureReportScoreView.class);
    target.correctRatioChangeView = ViewFinder.find(source, R.id.correct_ratio_change, "field 'correctRatioChangeView'", One2OneLectureReportChangeView.class);
    target.correctRatioCircleScoreView = ViewFinder.find(source, R.id.correct_ratio_circle_score, "field 'correctRatioCircleScoreView'", One2OneLectureReportScoreView.class);
    target.progressView = ViewFinder.find(source, R.id.progress, "field 'progressView'", TextView.class);
    target.liveEpisodeView = ViewFinder.find(source, R.id.live_episode, "field 'liveEpisodeView'", TextView.class);
    target.liveEpisodeUnitView = ViewFinder.find(source, R.id.live_episode_unit, "field 'liveEpisodeUnitView'", TextView.class);
    target.learningView = ViewFinder.find(source, R.id.learning, "field 'learningView'", TextView.class);
    target.learningUnitView = ViewFinder.find(source, R.id.learning_unit, "field 'learningUnitView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so calling unbind twice throws IllegalStateException.
    // After unbind the panel holds no view references, and bindReport would fail.
    One2OneLectureReportScorePanel target = this.target;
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
