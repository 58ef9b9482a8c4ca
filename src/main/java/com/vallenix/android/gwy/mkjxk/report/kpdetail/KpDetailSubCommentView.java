/*
 * Helper that inflates the comment layout into a given container and fills it with the target and
 * user correct-rate percentages and an optional teacher suggestion. The suggestion is drawn with
 * the teacher avatar from the activity's ReportViewModel. Once the text has been laid out, a
 * suggestion longer than four lines is capped at four, with an expand control that lifts the cap.
 */
package com.vallenix.android.gwy.mkjxk.report.kpdetail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.gwy.mkjxk.data.AnalysisReportKpDetail;
import com.vallenix.android.gwy.mkjxk.data.JamReportExtra;

import unnamed.R;
import unnamed.ReportViewModel;
import unnamed.CommentTextHelper;
import androidx.lifecycle.ViewModelProviders;

public class KpDetailSubCommentView {

    @BindView
    TextView targetRightRate;
    @BindView
    TextView userRightRate;
    @BindView
    TextView teacherCommentContent;
    @BindView
    TextView expand;
    @BindView
    Group expandGroup;

    private FbActivity activity;

    public KpDetailSubCommentView(FbActivity activity, ViewGroup container) {
        // Inflates with the container as root so that the views attach to it, then binds the
        // fields against that container.
        LayoutInflater.from(activity).inflate(R.layout.mkds_kp_content_sub_comment_view, container);
        ButterKnife.bind(this, container);
        this.activity = activity;
    }

    public void bind(AnalysisReportKpDetail detail) {

        // Rates are fractions scaled to whole percents and truncated; for example, 0.756 becomes
        // 75%.
        targetRightRate.setText(activity.getString(R.string.mkds_target_right_rate) + (int)(detail.keyPointLevel2.targetAve * 100.0) + "%");
        userRightRate.setText(activity.getString(R.string.mkds_user_right_rate) +  (int)(detail.keyPointLevel2.userAve * 100.0) + "%");
        // Read from the activity-scoped view model, which KpDetailActivity fills with the extra it
        // was launched with.
        JamReportExtra jamReportExtra = ViewModelProviders.of(activity).get(ReportViewModel.class).getJamReportExtra();
        // A null or empty suggestion leaves the comment text and the expand control untouched.
        if (!TextUtils.isEmpty(detail.keyPointLevel2.suggestion)) {
            teacherCommentContent.setText(detail.keyPointLevel2.suggestion);
            CommentTextHelper.setTextWithAvatar(activity, teacherCommentContent, detail.keyPointLevel2.suggestion, jamReportExtra.teacherAvatar);
            // line count is only known after layout
            teacherCommentContent.post(this::showExpandIfLong);
        }

    }

    private void showExpandIfLong() {
        // Example: a six-line suggestion is cut to four lines and the expand group appears, while
        // a three-line suggestion stays as it is.
        if (teacherCommentContent.getLineCount() > 4) {
            teacherCommentContent.setMaxLines(4);
            expandGroup.setVisibility(View.VISIBLE);
            expand.setOnClickListener(this::collapse);
        }
    }


    /**
     * Removes the four-line cap and hides the expand group, so the full text shows.
     */
    private void collapse(View view) {
        teacherCommentContent.setMaxLines(Integer.MAX_VALUE);
        expandGroup.setVisibility(View.GONE);
    }
}
