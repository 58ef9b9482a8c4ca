/*
 * Combined report for a joint contest that has a 行测 part and a 申论 part. The 行测 score comes in
 * through the arguments, and the 申论 score is derived as the report's total minus that value; both
 * appear in the share text. showReport fills the title bar, the optional title view, the header
 * and an optional member banner, then scrolls past the title once the layout is done. Views are
 * bound by the generated binding class.
 */
package com.vallenix.android.uni.feature.mkds.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.ui.magic.MagicScrollView;
import com.vallenix.android.gwy.mkds.data.Jam;
import com.vallenix.android.gwy.mkds.data.PositionReport;
import com.vallenix.android.mkds.view.JamMemberReportBanner;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareUtils;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.uni.feature.mkds.view.MkdsReportHeader;
import com.vallenix.android.uni.fragment.base.BaseExerciseReportFragment;
import com.vallenix.android.uni.ui.report.ReportTitleView;
import com.vallenix.android.servant.R;

import unnamed.UrlConfig;
import unnamed.UserSession;
import unnamed.UserSession;
import unnamed.ToastUtils;
import unnamed.ScoreFormatter;
import unnamed.RouteRequest;
import unnamed.RouteNavigator;
import unnamed.ShareTypeConfig;
import unnamed.MemberInfoLiveData;
import unnamed.AppContext;

public class UnionJamReportFragment extends BaseExerciseReportFragment {

    // 联合大赛显示相关
    private double xingceScore = 0;//行测计分
    /**
     * Set in showReport and stays 0 until a report arrives.
     */
    private double essayScore = 0;//申论计分
    private Jam jam;
    private PositionReport positionReport;
    MemberInfoLiveData<JamMemberReportBanner.MemberInfo> memberInfoObservable = new MemberInfoLiveData<>();

    /**
     * The argument keys must match those read back in onActivityCreated.
     */
    public static UnionJamReportFragment newInstance(double xingceScore, Jam jam, PositionReport positionReport, int from) {
        UnionJamReportFragment fragment = new UnionJamReportFragment();
        Bundle args = new Bundle();
        args.putDouble("xingceScore", xingceScore);
        args.putSerializable("mkds.data", jam);
        args.putParcelable("mkds.position.score", positionReport);
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The fields below are assigned by UnionJamReportFragment_ViewBinding from the layout.
     */
    @BindView(R.id.report_scroll_view)
    protected MagicScrollView scrollView;
    @BindView(R.id.report_bar)
    protected TitleBar reportBar;
    @BindView(R.id.report_container)
    protected FrameLayout reportContainer;
    @BindView(R.id.title_view)
    protected ReportTitleView titleView;
    @BindView(R.id.report_header)
    protected MkdsReportHeader header;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Unpacked before super.onActivityCreated so the fields are in place before the parent's
        // setup runs.
        xingceScore = getArguments().getDouble("xingceScore");
        jam = (Jam) getArguments().getSerializable("mkds.data");
        positionReport = getArguments().getParcelable("mkds.position.score");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void showReport(final ExerciseReport exerciseReport) {
        // Stored before the null check, so the share code reads the same report that is shown.
        this.report = exerciseReport;
        if (exerciseReport == null || jam == null) {
            showNoReport();
            return;
        }
        // Example: a total score of 130 with a 行测 score of 70 gives a 申论 score of 60.
        essayScore = report.getScore() - xingceScore;
        reportBar.setTitle("行测申论总体情况");
        // Made visible here, but the call to isNormalFrom further down decides its final state.
        reportBar.setRightButtonVisible(true);
        reportBar.setListener(new TitleBar.Listener() {

            @Override
            public void onRightClick() {
                shareReport();
            }
        });
        String subject = jam.getSubject();
        String reportTime = jam.getEnrollShareText();
        // The title view shows only when both the subject and the enroll share text are non-empty.
        if(!TextUtils.isEmpty(subject) && !TextUtils.isEmpty(reportTime)) {
            titleView.setVisibility(View.VISIBLE);
            String title = getResources().getString(2131690356);
            String value2 = getResources().getString(2131690355);
            titleView.bindTitle(title, subject, value2, reportTime);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Posted so it runs after layout, when titleView has its measured height; scrolling by
        // that height moves the title just out of view.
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
        header.bind(exerciseReport);
        header.showScore(exerciseReport);
        header.showPositionDetail(positionReport);
        // Passes null, so no exam status from the report reaches the header.
        header.showExamStatus(null);
        reportBar.setRightButtonVisible(isNormalFrom());
        reportButton.setVisibility(View.GONE);
        // jam is already known to be non-null from the check above.
        if (jam.hasMemberReport()) {
            String prefix = getPrefix();
            memberInfoObservable.observe(this, members -> this.onMemberInfo(prefix, members));
            JamMemberReportBanner.loadMemberInfo(prefix, memberInfoObservable);
        }
    }

    private void onMemberInfo(String prefix, JamMemberReportBanner.MemberInfo memberInfo) {
        header.showMemberBanner(prefix, memberInfo.memberType, memberInfo.isMember, memberInfo.trialCount, this::openMockReport);
    }

    private void openMockReport() {
        RouteRequest request = new RouteRequest.Builder()
                .setPath("/browser")
                .addParam("url", getMockReportUrl())
                .addParam("hasTitleBar", Boolean.valueOf(false))
                .build();
        RouteNavigator.getInstance().navigate(getActivity(), request);
    }

    private String getMockReportUrl() {
        // Same query fields as the single-contest version, but it opens the combined page.
        return UrlConfig.getBaseUrl() + String.format("/mockreport/combine.html?uid=%s&jamId=%s&prefix=%s&app_version=%s", UserSession.getInstance().getUserId(),
                jam.getId(), getPrefix(), "6.14.4");
    }

    private boolean isNormalFrom() {
        // A missing "from" key reads as 0, which counts as normal, as do missing arguments.
        return getArguments() == null || getArguments().getInt("from") != 21;
    }

    private void showNoReport() {
        ToastUtils.showEmptyView(reportContainer, getString(2131690218));
        reportBar.setRightButtonVisible(false);
    }

    /**
     * Share types 0 to 3 set a download link as the jump url. Type 4 sets both text and jump url
     * to a fixed web link, and any other type gets no jump url from the switch. Type 5 then adds
     * the jump text and native url, asks ShareUtils for share info with the jam id, and swaps the
     * image for the variant built with false. The rank is followed by a literal percent sign.
     */
    @Override
    public ShareInfo requestShareInfo(int shareType) throws Exception {
        String shareTitle = String.format("%s－做题上课一站式服务平台", getString(R.string.app_name));
        String shareContent = String.format("我在%s中行测%s分，申论%s分，击败%s%%考生。",
                jam.getSubject(),
                ScoreFormatter.formatScore(xingceScore),
                ScoreFormatter.formatScore(essayScore),
                ScoreFormatter.formatScore(report.getScoreRank()));

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(shareTitle);
        shareInfo.setDescription(shareContent);
        switch (shareType) {
            case 0:
            case 1:
            case 2:
            case 3:
                //分享下载链接
                shareInfo.setJumpUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.vallenix.android.servant");
                break;
            case 4:
                String url = "http://app.example/xingce?url_type=39&object_type=webpage&pos=1";
                shareInfo.setText(String.format("#%s#", jam.getSubject()) + shareContent + url);
                shareInfo.setJumpUrl(url);
                break;
        }
        shareInfo.setImageUrl(ShareUtils.buildImageUrl(report.getShareUrl(), true));
        if (shareType == 5) {
            shareInfo.setJumpText(AppContext.getInstance().getString(2131690980));
            if (getArguments() != null) {
                shareInfo.setNativeUrl(getArguments().getString("url"));
            }
            ShareUtils.requestShareInfo(getArguments().getString("tiCourse"), shareInfo, new ShareUtils.RequestBody(1).add("jamId", report.getJamStat().getJamId()));
            shareInfo.setImageUrl(ShareUtils.buildImageUrl(report.getShareUrl(), false));
        }
        return shareInfo;
    }

    @Override
    public int[] getShareTypes() {
        return ShareTypeConfig.getInstance().getTypes();
    }

    /**
     * Returns null, so no separate share image url is supplied.
     */
    @Override
    public String createShareImageUrl(ShareInfo info) {
        return null;
    }



    /**
     * Layout resource id whose views the binding class looks up.
     */
    @Override
    public int getLayoutId() {
        return 2131494123;
    }
}
