/*
 * Teacher-comment section of a report page. The constructor inflates its layout into the given
 * container and binds views from that container. bindComment shows the level-1 remark with the
 * teacher avatar; once laid out, text longer than 4 lines is clamped to 4 and an expand control
 * appears, and tapping it removes the limit and hides the control. An empty remark leaves the
 * section as inflated.
 */
package com.vallenix.android.gwy.mkjxk.report;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.gwy.mkjxk.data.AnalysisReportHome;
import com.vallenix.android.gwy.mkjxk.data.JamReportExtra;

import unnamed.CommentTextHelper;
import unnamed.R;

public class ReportSubCommentView {

    @BindView
    TextView teacherCommentContent;
    @BindView
    TextView expand;
    @BindView
    Group expandGroup;

    private FbActivity activity;

    public ReportSubCommentView(FbActivity activity, ViewGroup container) {
        LayoutInflater.from(activity).inflate(R.layout.mkds_analysis_report_sub_comment_view, container);
        // Binding against the container works because inflate attached the layout's views to it.
        ButterKnife.bind(this, container);
        this.activity = activity;
    }

    public void bindComment(AnalysisReportHome home, JamReportExtra jamReportExtra) {
        if (!TextUtils.isEmpty(home.keypointLevel1.remark)) {
            teacherCommentContent.setText(home.keypointLevel1.remark);
            CommentTextHelper.setTextWithAvatar(activity, teacherCommentContent,
                    home.keypointLevel1.remark, jamReportExtra.teacherAvatar);
            // Posted so the line count is read after layout; before layout getLineCount() returns
            // 0 and the check would never pass.
            teacherCommentContent.post(() -> setupExpandButton());
        }
    }

    private void setupExpandButton() {
        // For example, 6 lines are clamped to 4 with the expand control shown, while exactly 4
        // lines show as they are.
        if (teacherCommentContent.getLineCount() > 4) {
            teacherCommentContent.setMaxLines(4);
            expandGroup.setVisibility(View.VISIBLE);
            expand.setOnClickListener(this::expandContent);
        }
    }

    private void expandContent(View view) {
        teacherCommentContent.setMaxLines(Integer.MAX_VALUE);
        expandGroup.setVisibility(View.GONE);
    }

}
