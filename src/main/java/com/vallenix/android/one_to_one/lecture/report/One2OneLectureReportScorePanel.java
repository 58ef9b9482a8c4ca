/*
 * Renders the report header: avatar, nickname and lecture name, an optional block with two score
 * rings and their change badges, then progress and two durations. The activity calls bindReport
 * once the report has loaded. bindReport uses the fields bound in initLayout.
 */
package com.vallenix.android.one_to_one.lecture.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.one_to_one.R;
import com.vallenix.android.one_to_one.lecture.report.data.O2OLectureReport;

import java.text.DecimalFormat;

import unnamed.DurationFormatter;
import unnamed.ImageLoader;
import unnamed.ImageUrls;
import unnamed.ImageOptions;

public class One2OneLectureReportScorePanel extends FbLinearLayout {

    @BindView
    public ImageView avatarView;
    @BindView
    public TextView nickNameView;
    @BindView
    public TextView lectureNameView;

    @BindView
    public ViewGroup studyScoreContainer;
    @BindView
    public One2OneLectureReportChangeView forecastChangeView;
    @BindView
    public One2OneLectureReportScoreView forecastCircleScoreView;
    @BindView
    public One2OneLectureReportChangeView correctRatioChangeView;
    @BindView
    public One2OneLectureReportScoreView correctRatioCircleScoreView;

    @BindView
    public TextView progressView;
    @BindView
    public TextView liveEpisodeView;
    @BindView
    public TextView liveEpisodeUnitView;
    @BindView
    public TextView learningView;
    @BindView
    public TextView learningUnitView;

    public One2OneLectureReportScorePanel(Context context) {
        super(context);
    }

    public One2OneLectureReportScorePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public One2OneLectureReportScorePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initLayout(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initLayout(context, inflater, attrs);
        inflater.inflate(R.layout.o2o_lecture_report_score_panel, this);
        ButterKnife.bind(this);
    }

    public void bindReport(O2OLectureReport report) {
        // Loads the avatar from the resolved URL and shows the default avatar both while loading
        // and on error.
        ImageLoader.with(getContext())
                .load(ImageUrls.resolve(report.getUser().getAvatarUrl()))
                .apply(new ImageOptions()
                        .placeholder(R.drawable.user_avatar_default)
                        .error(R.drawable.user_avatar_default))
                .into(avatarView);
        nickNameView.setText(report.getUser().getNickName());
        lectureNameView.setText(report.getLectureName());
        O2OLectureReport.ScoreWithDiff scoreWithDiff = report.getScoreWithDiff();
        // When the report has no score block, the whole score container is hidden instead of
        // showing zeros.
        if (scoreWithDiff != null) {
            studyScoreContainer.setVisibility(View.VISIBLE);
            forecastChangeView.setChangeValue(scoreWithDiff.getForecastScoreChange(), "分");
            // The forecast ring is full at 100 points: a forecast of 72.5 shows "72.5" with
            // progress 0.725.
            forecastCircleScoreView.setData(new DecimalFormat("#.#").format(scoreWithDiff.getForecastScore()),
                    "分",
                    scoreWithDiff.getForecastScore() / 100f);
            // The correct ratio arrives as a fraction, so the text and the change are scaled by
            // 100 while the ring takes the raw fraction. For example, 0.634 shows "63.4" with
            // progress 0.634.
            correctRatioChangeView.setChangeValue(scoreWithDiff.getCorrectRatioChange() * 100f, "%");
            correctRatioCircleScoreView.setData(new DecimalFormat("#.#").format(scoreWithDiff.getCorrectRatio() * 100f),
                    "%",
                    scoreWithDiff.getCorrectRatio());
        } else {
            studyScoreContainer.setVisibility(View.GONE);
        }
        // The finish ratio is also a fraction, shown as a percentage number: 0.5 shows "50".
        progressView.setText(new DecimalFormat("#.#").format(100f * report.getFinishRatio()));
        // Each duration in seconds is split into a number and a unit label, shown in separate
        // views.
        liveEpisodeView.setText(DurationFormatter.value(report.getFinishLiveEpisodeSecond()));
        liveEpisodeUnitView.setText(DurationFormatter.unit(report.getFinishLiveEpisodeSecond()));
        learningView.setText(DurationFormatter.value(report.getFinishLearningSecond()));
        learningUnitView.setText(DurationFormatter.unit(report.getFinishLearningSecond()));
    }
}
