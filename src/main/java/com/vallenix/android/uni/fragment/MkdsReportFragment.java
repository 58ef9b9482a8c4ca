/*
 * Shows an Mkds report on top of the shared exercise report page. newInstance puts the Mkds info
 * and position score into the arguments, onActivityCreated reads them back, and loadReport renders
 * either the report held by the listener or an empty state. Rendering gives the header the
 * position score and a help callback that opens InterviewLineHelpDialog, binds the subject and
 * period as the title, and hides the footer's capacity part. requestShareInfo builds the share
 * texts from the subject, score and rank, and links to a share page for the course and report.
 */
package com.vallenix.android.uni.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareHelper;
import com.vallenix.android.uni.feature.mkds.data.MkdsInfo;
import com.vallenix.android.uni.feature.mkds.data.MkdsPositionScore;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.uni.fragment.dialog.DefaultAlertDialogFragment;
import com.vallenix.android.uni.ui.report.MkdsReportHeader;
import com.vallenix.android.uni.ui.report.ReportHeader;
import com.vallenix.truman.util.TimeUtils;
import com.vallenix.truman.util.UiUtils;

public class MkdsReportFragment extends ExerciseReportPaperFragment {
    private static final String KEY_MKDS_DATA = "mkds.data";
    private static final String KEY_MKDS_POSITION_SCORE = "mkds.position.score";

    private MkdsInfo mkdsData;
    private MkdsPositionScore mkdsPositionScore;

    public static MkdsReportFragment newInstance(MkdsInfo mkdsData, MkdsPositionScore mkdsPositionScore) {
        MkdsReportFragment fragment = new MkdsReportFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_MKDS_DATA, mkdsData);
        bundle.putParcelable(KEY_MKDS_POSITION_SCORE, mkdsPositionScore);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The fields are filled before super.onActivityCreated, so anything the superclass starts
        // from there sees the arguments.
        mkdsData = getArguments().getParcelable(KEY_MKDS_DATA);
        mkdsPositionScore = getArguments().getParcelable(KEY_MKDS_POSITION_SCORE);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected ReportHeader createReportHeader() {
        return new MkdsReportHeader(getHostActivity());
    }

    @Override
    public void loadReport() {
        // The report comes from the host listener, not from the arguments; a null report shows the
        // empty tip and hides both the bar's right button and the report button.
        if (listener.getExerciseReport() != null) {
            render(mkdsData, listener.getExerciseReport(), mkdsPositionScore);
        } else {
            renderNoReport();
        }
        // The bar title is set in both branches, after the content.
        reportBar.setTitle(R.string.mkds_report_bar_title);
    }
    
    private void renderNoReport() {
        UIUtils.showEmptyView(reportContainer, getString(R.string.mkds_report_empty_tip), true);
        reportBar.setRightButtonVisible(false);
        reportButton.setVisibility(View.GONE);
    }

    private void render(MkdsInfo mkdsData, ExerciseReport report, MkdsPositionScore mkdsPositionScore) {
        // After the report is shown, the header (an MkdsReportHeader, as built by
        // createReportHeader) gets the position score and a help callback that opens the dialog
        // through the activity's context delegate; getActivity must be an FbActivity for that
        // cast.
        showReport(report);
        ((MkdsReportHeader) reportHeader).renderPositionScore(mkdsPositionScore, new HelpDelegate() {
            @Override
            public void onHelpClick() {
                ((FbActivity) getActivity()).getContextDelegate().showDialog(InterviewLineHelpDialog.class);
            }
        });
        // Without a title view or Mkds info the title is left unbound; the period is the start and
        // end time formatted by TimeUtils.
        if (titleView != null && mkdsData != null) {
            titleView.bindTitle(getString(R.string.mkds_report_title_tip), mkdsData.getSubject(), getString(R.string.mkds_report_time),
                    TimeUtils.formatPeriodUseDotDefault(mkdsData.getStartTime(), mkdsData.getEndTime()));
        }
        reportFooter.setCapacityVisible(false);
    }

    /**
     * The contest share: WeChat gets title and description, the timeline the description as its
     * title, Weibo one text (a #subject# hashtag, the description, the link), others the
     * description and the link. The share event is logged on every call.
     */
    @Override
    public ShareInfo requestShareInfo(int shareType) {
        Statistics.getInstance().onEvent(getActivity(), "fb_mkds_report_share");
        ShareInfo shareInfo = new ShareInfo();
        String title = String.format("我参加了%s模考大赛，晒晒我的模考报告", getString(R.string.app_name));
        // Missing Mkds info gives an empty subject, so the texts have a blank where the subject
        // would go.
        String subject = mkdsData != null ? mkdsData.getSubject() : "";
        // The %% prints a literal percent sign after the rank, so a rank formatted as "85" reads
        // "85%"; report is an inherited field holding the shown exercise report.
        String description = String.format("我参加了%s组织的%s，得%s分，击败了%s%%的模考考生（分享自@%s）", getString(R.string.app_name),
                subject,
                UiUtils.formatMkdsScore(report.getScore()),
                UiUtils.formatDefeatRank(report.getScoreRank()),
                getString(R.string.official_account_weibo));
        String jumpUrl = CourseUrl.mkdsReportShare(getCourseId(), report.getShareId());
        shareInfo.setTitle(shareType == ShareHelper.CHANNEL_MOMENTS ? description : title);
        shareInfo.setDescription(description);
        shareInfo.setJumpUrl(jumpUrl);
        // The parts are joined without separators: on CHANNEL_WEIBO with subject "S" the text is
        // "#S#", then the description, then the link; without Mkds info the hashtag is dropped
        // even on that channel.
        shareInfo.setText((shareType == ShareHelper.CHANNEL_WEIBO && mkdsData != null ? String.format("#%s#", subject) : "")
                + description + jumpUrl);
        return shareInfo;
    }

    @Override
    public String createShareImageUrl(ShareInfo shareInfo) {
        return null;
    }

    @Override
    protected int getShareReportType() {
        return 9;
    }

    private int getCourseId() {
        // Bundle.getInt gives 0 when the key is absent, and newInstance does not put "course_id",
        // so the id is nonzero only if the caller adds it to the arguments.
        return getArguments().getInt("course_id");
    }

    /**
     * A text dialog opened from the header's help callback; a tap on root_container dismisses it
     * through the context delegate, while taps on dialog_container are swallowed.
     */
    public static class InterviewLineHelpDialog extends DefaultAlertDialogFragment {

        @Override
        protected String getPositiveButtonLabel() {
            return null;
        }

        @Override
        protected String getNegativeButtonLabel() {
            return null;
        }

        @Override
        protected String getTitle() {
            return "去年进面分数线";
        }

        @Override
        protected String getMessage() {
            return "去年进入该岗位的最低笔试分数线(行测+申论)";
        }

        @Override
        protected void setCustomAction(View view, final Dialog dialog) {
            view.findViewById(R.id.dialog_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // consume clicks inside the dialog so it stays open
                }
            });
            view.findViewById(R.id.root_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal is by class, matching how render opens it with
                    // showDialog(InterviewLineHelpDialog.class).
                    mContextDelegate.dismissDialog(InterviewLineHelpDialog.class);
                }
            });
        }

        @Override
        protected int getLayoutId() {
            return R.layout.alert_dialog_text_align_left;
        }
    }

    /**
     * Callback that render hands to the header; render's implementation opens
     * InterviewLineHelpDialog.
     */
    public interface HelpDelegate{
        public void onHelpClick();
    }
}
