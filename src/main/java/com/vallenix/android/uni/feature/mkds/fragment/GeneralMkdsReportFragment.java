package com.vallenix.android.uni.feature.mkds.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.magic.MagicScrollView;
import com.vallenix.android.servant.R;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareHelper;
import com.vallenix.android.uni.feature.mkds.data.MkdsInfo;
import com.vallenix.android.uni.feature.mkds.data.MkdsPositionScore;
import com.vallenix.android.uni.fragment.MkdsReportFragment;
import com.vallenix.android.uni.fragment.base.BaseExerciseReportFragment;
import com.vallenix.android.uni.ui.bar.ReportBar;
import com.vallenix.android.uni.ui.report.MkdsReportHeader;
import com.vallenix.android.uni.ui.report.ReportTitleView;

import unnamed.EventLogger;
import unnamed.ScoreFormatter;

/**
 * Report page for a mock exam that shows the combined 行测 and 申论 result. The 行测 score, exam info
 * and position score all come from the fragment arguments.
 */
public class GeneralMkdsReportFragment extends BaseExerciseReportFragment {
    @ViewId(R.id.scroll_view)
    private MagicScrollView scrollView;

    @ViewId(R.id.report_content)
    private FrameLayout reportContainer;

    @ViewId(R.id.report_bar)
    private ReportBar reportBar;

    @ViewId(R.id.header_tip_view)
    protected ReportTitleView titleView;

    @ViewId(R.id.mkds_report_header)
    private MkdsReportHeader header;

    private MkdsInfo mkdsInfo;
    private double xingceScore = 0;
    private MkdsPositionScore positionScore;

    private double scoreGap = 0;

    /**
     * The argument keys used here must match the ones read back in onActivityCreated.
     */
    public static GeneralMkdsReportFragment newInstance(double xingceScore, MkdsInfo mkdsInfo, MkdsPositionScore positionScore) {
        GeneralMkdsReportFragment fragment = new GeneralMkdsReportFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble("mkds.xingce.score", xingceScore);
        bundle.putParcelable("mkds.data", mkdsInfo);
        bundle.putParcelable("mkds.position.score", positionScore);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The arguments are read before super.onActivityCreated, so anything the base class starts
        // from there already sees these fields set. mkdsInfo must not be null, because
        // onReportLoaded and the share texts read it without a check.
        xingceScore = getArguments().getDouble("mkds.xingce.score");
        mkdsInfo = getArguments().getParcelable("mkds.data");
        positionScore = getArguments().getParcelable("mkds.position.score");
        Injector.inject(this, getView());
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_general_mkds_report;
    }

    /** The report comes from the host screen's listener (the base's {@link #loadReport}). */
    @Override
    protected final void showReport(ExerciseReport report) {
        this.report = report;
        // A null report means loading failed: a tip is shown and sharing is hidden, because the
        // share texts need the report's rank.
        if (report == null) {
            UIUtils.showEmptyView(reportContainer, getString(R.string.load_data_fail));
            reportBar.setShareVisible(false);
        } else {
            super.showReport(report);
            // The 申论 score is the total minus the 行测 score. For example, a total of 130.5 with 行测
            // 72 gives 58.5. The share text shows it as 申论.
            scoreGap = report.getScore() - xingceScore;

            reportBar.setTitle("行测申论总体情况");
            reportBar.setShareVisible(true);
            reportBar.setDelegate(reportBarDelegate);


            String subjectLabel = mkdsInfo.getSubject();
            String time = mkdsInfo.getEnrollShareText();
            // The title block is shown only when both the subject and the enrol share text are
            // non-empty.
            if (!TextUtils.isEmpty(subjectLabel) && !TextUtils.isEmpty(time)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.bindTitle(getString(R.string.mkds_report_title_tip), subjectLabel, getString(R.string.mkds_report_time), time);
            } else {
                titleView.setVisibility(View.GONE);
            }
            // Posted so it runs after layout, when titleView has a real height. Before layout
            // getHeight() is 0, and the scroll would not move past the title.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (titleView.getVisibility() == View.VISIBLE) {
                        scrollView.scrollTo(0, titleView.getHeight());
                    } else {
                        scrollView.scrollToTop();
                    }
                }
            });

            header.bind(report);
            header.renderPositionScore(positionScore, new MkdsReportFragment.HelpDelegate() {
                @Override
                public void onHelpClick() {
                    ((FbActivity) getActivity()).getContextDelegate().showDialog(MkdsReportFragment.InterviewLineHelpDialog.class);
                }
            });
        }
    }

    /**
     * Created with the fragment and attached to the bar only once a report has loaded.
     */
    private ReportBar.ShareListener reportBarDelegate = new ReportBar.ShareListener() {
        @Override
        public void onShare() {
            EventLogger.logEvent("mkds_total_report_page", "share", "");
            shareReport();
        }
    };

    /**
     * WeChat gets the app's title and the share sentence, the timeline the sentence as its title,
     * Weibo one text (a #subject# hashtag, the sentence, the link), others the sentence and the link.
     */
    @Override
    public final ShareInfo requestShareInfo(int shareType) {
        ShareInfo shareInfo = new ShareInfo();
        if (shareType == ShareHelper.CHANNEL_WECHAT || shareType == ShareHelper.CHANNEL_MOMENTS) {
            shareInfo.setTitle(shareType == ShareHelper.CHANNEL_MOMENTS ? getShareText()
                    : String.format("%s－做题上课一站式服务平台", getString(com.vallenix.pdfrender.R.string.app_name)));
            shareInfo.setDescription(getShareText());
            shareInfo.setJumpUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.app");
        } else {
            // The topic text starts with "#subject#", then the share sentence, then the link.
            shareInfo.setText((shareType == ShareHelper.CHANNEL_WEIBO ? String.format("#%s#", mkdsInfo.getSubject()) : "")
                    + getShareText() + "http://quiz.example/xingce?url_type=39&object_type=webpage&pos=1");
        }
        return shareInfo;
    }

    @Override
    public final String createShareImageUrl(ShareInfo shareInfo) {
        return null;
    }

    private String getShareText() {
        // "%%" prints a literal percent sign. The rank is rounded to a whole number, so 87.6
        // becomes 88.
        return String.format("我在%s中行测%s分，申论%s分，击败%s%%考生。",
                mkdsInfo.getSubject(),
                ScoreFormatter.formatScore(xingceScore),
                ScoreFormatter.formatScore(scoreGap),
                (int) Math.round(report.getScoreRank()));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Release only when the header field was bound.
        if (header != null) {
            header.clearAnimation();
        }
    }
}
