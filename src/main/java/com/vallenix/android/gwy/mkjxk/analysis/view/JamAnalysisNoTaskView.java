/*
 * Shows the analysis card for a lesson without a task. It inflates its layout into a parent and
 * binds the views; bind then fills the report block, the download button and a reused ScoreView
 * from a lesson detail. The lesson detail is stored so the two click handlers can pass it to
 * JamAnalysisReportHelper. Until bind has run, that stored value is null and the helpers receive
 * null.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;

import unnamed.JamAnalysisReportHelper;
import unnamed.R;
import unnamed.ViewHelper;

public class JamAnalysisNoTaskView {
    @BindView
    ViewGroup rootContainer;
    @BindView
    TextView tvTask;
    @BindView
    TextView tvReport;
    @BindView
    TextView tvJamReportSubject;
    @BindView
    ImageView ivReportAvatar;
    @BindView
    TextView tvReportTip;
    @BindView
    ConstraintLayout reportContainerWithHead;
    @BindView
    ConstraintLayout taskContainerWithHead;
    @BindView
    View reportContainer;
    @BindView
    View downloadReport;
    @BindView
    ViewGroup scoreContainer;

    private ScoreView scoreView;
    /**
     * Set by bind and read by both click handlers; null before the first bind.
     */
    private JamAnalysisLessonDetail lessonDetail;
    private Context context;

    public JamAnalysisNoTaskView(Context context, ViewGroup parent) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.mkds_jam_analysis_no_task_view, parent);
        ButterKnife.bind(this, parent);
    }

    public void bind(JamAnalysisLessonDetail lessonDetail) {
        this.lessonDetail = lessonDetail;
        // The report block is only shown for report status 5 or 10
        if (lessonDetail.analysisReport == null
                || (lessonDetail.analysisReport.status != 5 && lessonDetail.analysisReport.status != 10)) {
            // A null report, or any other status such as 7, hides the whole block. In that case
            // its subject, avatar and tip are not updated.
            reportContainerWithHead.setVisibility(View.GONE);
        } else {
            reportContainerWithHead.setVisibility(View.VISIBLE);
            tvJamReportSubject.setText(lessonDetail.subject.title);
            // Without a teacher the avatar is not loaded and keeps whatever image it showed
            // before.
            if (lessonDetail.teacher != null) {
                ViewHelper.loadImage(ivReportAvatar, lessonDetail.teacher.avatar);
            }
            tvReportTip.setText(lessonDetail.analysisReport.tip);
        }

        // The download entry is hidden when hasOnlineReport is true and shown otherwise.
        downloadReport.setVisibility(lessonDetail.hasOnlineReport ? View.GONE : View.VISIBLE);

        // Created once and reused, so repeated bind calls update the same ScoreView.
        if (scoreView == null) {
            scoreView = new ScoreView(context, scoreContainer);
        }
        scoreView.bindLesson(lessonDetail);
    }

    @OnClick
    public void onReportContainerClicked() {
        JamAnalysisReportHelper.viewReport(context, lessonDetail);
    }

    @OnClick
    public void onDownloadReportClicked() {
        JamAnalysisReportHelper.downloadReport(context, lessonDetail);
    }

    public View getRootContainer() {
        return rootContainer;
    }
}
