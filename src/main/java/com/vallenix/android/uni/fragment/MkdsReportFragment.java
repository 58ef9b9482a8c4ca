package com.vallenix.android.uni.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.uni.data.ShareInfo;
import com.vallenix.android.uni.data.question.report.ExerciseReport;
import com.vallenix.android.uni.feature.mkds.data.MkdsInfo;
import com.vallenix.android.uni.feature.mkds.data.MkdsPositionScore;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.uni.fragment.dialog.DefaultAlertDialogFragment;
import com.vallenix.android.uni.fragment.dialog.ShareDialogFragment;
import com.vallenix.android.uni.ui.report.MkdsReportHeader;
import com.vallenix.android.uni.ui.report.ReportHeader;
import com.vallenix.truman.util.TimeUtils;
import com.vallenix.truman.util.UiUtils;

/**
 * Mock contest report: the usual exercise report plus a position score header, a contest title
 * block and contest share texts.
 */
public class MkdsReportFragment extends ExerciseReportPaperFragment {
    private static final String KEY_MKDS_DATA = "mkds.data";
    private static final String KEY_MKDS_POSITION_SCORE = "mkds.position.score";

    private MkdsInfo mkdsData;
    private MkdsPositionScore mkdsPositionScore;

    /**
     * Both objects go into the argument bundle so they come back after the fragment is recreated;
     * either may be null.
     */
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
        // Fields are filled before calling super, so they are already set when the parent's setup
        // runs.
        mkdsData = getArguments().getParcelable(KEY_MKDS_DATA);
        mkdsPositionScore = getArguments().getParcelable(KEY_MKDS_POSITION_SCORE);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected ReportHeader genReportHeader() {
        // render casts header to MkdsReportHeader, so this must keep returning that type.
        return new MkdsReportHeader(getFbActivity());
    }

    @Override
    protected void render() {
        // Without a report, an empty view replaces the content and the share and report buttons
        // are hidden.
        if (delegate.getReport() != null) {
            render(mkdsData, delegate.getReport(), mkdsPositionScore);
        } else {
            renderNoReport();
        }
        reportBar.setTitle(R.string.mkds_report_bar_title);
    }
    
    private void renderNoReport() {
        UIUtils.showEmptyView(reportContainer, getString(R.string.mkds_report_empty_tip), true);
        reportBar.showShareButton(false);
        reportButton.setVisibility(View.GONE);
    }

    private void render(MkdsInfo mkdsData, ExerciseReport report, MkdsPositionScore mkdsPositionScore) {
        render(report);
        ((MkdsReportHeader) header).renderPositionScore(mkdsPositionScore, new HelpDelegate() {
            @Override
            public void onHelpClick() {
                mContextDelegate.showDialog(InterviewLineHelpDialog.class);
            }
        });
        // With no title view or no contest data, the title block is left as it is.
        if (titleView != null && mkdsData != null) {
            titleView.titleLableView().setText(R.string.mkds_report_title_tip);
            titleView.titleView().setText(mkdsData.getSubject());
            titleView.timeLabelView().setText(R.string.mkds_report_time);
            // Shows the contest period from its start and end times.
            titleView.timeView().setText(TimeUtils.formatPeriodUseDotDefault(mkdsData.getStartTime(), mkdsData.getEndTime()));
        }
        footer.showCapacityPanel(false);
    }

    @Override
    protected ShareDialogFragment.ShareDialogDelegate getShareDialogDelegate() {
        // The share event is logged on every call, but the delegate is built once and reused.
        Statistics.getInstance().onEvent("fb_mkds_report_share");
        if (shareDialogDelegate == null) {
            shareDialogDelegate = new ShareDialogFragment.ShareDialogDelegate() {
                @Override
                public void onWeChatSessionClick() {
                    FbActivity currActivity = UniRuntime.getInstance().getCurrentActivity();
                    ShareInfo shareInfo = new ShareInfo();
                    // Session shares carry title and description; the timeline share below puts
                    // the description in the title slot instead.
                    shareInfo.setTitle(getTitle());
                    shareInfo.setDescription(getDescription());
                    shareInfo.setJumpUrl(getJumpUrl());
                    getShareAgent().setShareInfo(shareInfo);
                    getShareAgent().shareWithWeChatSession(currActivity);
                }

                @Override
                public void onWeChatTimelineClick() {
                    FbActivity currActivity = UniRuntime.getInstance().getCurrentActivity();
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle(getDescription());
                    shareInfo.setJumpUrl(getJumpUrl());
                    getShareAgent().setShareInfo(shareInfo);
                    getShareAgent().shareWithWeChatTimeline(currActivity);
                }

                @Override
                public void onWeiboShareClick(String targetPkg, String targetActivity) {
                    FbActivity currActivity = UniRuntime.getInstance().getCurrentActivity();
                    ShareInfo shareInfo = new ShareInfo();
                    // Weibo gets one text: a #subject# hashtag, then the description, then the
                    // link.
                    String tag = String.format("#%s#", mkdsData.getSubject());
                    shareInfo.setText(tag + getDescription() + getJumpUrl());
                    getShareAgent().setShareInfo(shareInfo);
                    getShareAgent().shareWithWeibo(currActivity, targetPkg, targetActivity);
                }

                @Override
                public void onOtherShareClick(String targetPkg, String targetActivity) {
                    FbActivity currActivity = UniRuntime.getInstance().getCurrentActivity();
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setText(getDescription() + getJumpUrl());
                    getShareAgent().setShareInfo(shareInfo);
                    getShareAgent().shareWithOther(currActivity, targetPkg, targetActivity);
                }

                private String getTitle() {
                    return String.format("我参加了%s模考大赛，晒晒我的模考报告", getString(R.string.app_name));
                }

                private String getDescription() {
                    // %% prints a literal percent sign; e.g. score "85" and rank "90" give
                    // "得85分，击败了90%的模考考生".
                    return String.format("我参加了%s组织的%s，得%s分，击败了%s%%的模考考生（分享自@%s）", getString(R.string.app_name),
                            mkdsData.getSubject(),
                            UiUtils.formatMkdsScore(((ExerciseReport)report).getScore()),
                            UiUtils.formatDefeatRank(((ExerciseReport)report).getScoreRank()),
                            getString(R.string.official_account_weibo));
                }

                private String getJumpUrl() {
                    // Share link built from the course id and the report's share id.
                    return CourseUrl.mkdsReportShare(getCourseId(), ((ExerciseReport) report).getShareId());
                }
            };
        }
        return shareDialogDelegate;
    }

    /**
     * Help dialog for last year's interview score line. Both button labels are null, and it closes
     * when the backdrop is tapped.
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
            // Only taps on the backdrop dismiss; the empty listener on the inner container keeps
            // taps on the dialog body from reaching here.
            view.findViewById(R.id.root_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
     * Passed to the header's renderPositionScore; here onHelpClick opens the interview line help
     * dialog.
     */
    public interface HelpDelegate{
        public void onHelpClick();
    }
}
