/*
 * Shows a mock contest report inside the paper-style exercise report fragment. newInstance packs
 * the jam, position report, full-report flag, difficulty and from into the arguments, and
 * onActivityCreated unpacks them before the parent's setup runs. loadReport then shows either the
 * report content or an empty tip. When the jam offers a member report, member info is loaded into
 * a LiveData whose value adds a banner to the header; the banner opens a web mock report.
 * requestShareInfo builds the share text, links and images from the contest subject and the
 * report's score and rank.
 */
package com.vallenix.android.uni.feature.mkds.fragment;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.gwy.mkds.data.Jam;
import com.vallenix.android.gwy.mkds.data.PositionReport;
import com.vallenix.android.mkds.view.JamMemberReportBanner;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareUtils;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.uni.feature.mkds.view.MkdsReportHeader;
import com.vallenix.android.uni.fragment.ExerciseReportPaperFragment;
import com.vallenix.android.uni.ui.report.ReportHeader;
import com.vallenix.android.servant.R;

import unnamed.UrlConfig;
import unnamed.UserSession;
import unnamed.UserSession;
import unnamed.ToastUtils;
import unnamed.TimeFormatter;
import unnamed.ScoreFormatter;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ShareUrlBuilder;
import unnamed.ShareTypeConfig;
import unnamed.MemberInfoLiveData;
import unnamed.AppContext;

public class MkdsReportFragment extends ExerciseReportPaperFragment {

    private PositionReport positionReport;
    private Jam jam;
    protected boolean fullReport;
    private double difficulty;
    /**
     * Receives member info from JamMemberReportBanner.loadMemberInfo; observed in
     * showReportContent with this fragment as lifecycle owner.
     */
    MemberInfoLiveData<JamMemberReportBanner.MemberInfo> memberInfoObservable = new MemberInfoLiveData<>();

    /**
     * The argument keys must match those read back in onActivityCreated.
     */
    public static MkdsReportFragment newInstance(Jam jam, PositionReport positionReport, boolean fullReport, double difficulty, int from) {
        MkdsReportFragment fragment = new MkdsReportFragment();
        Bundle args = new Bundle();
        args.putSerializable("mkds.data", jam);
        args.putParcelable("mkds.position.score", positionReport);
        args.putBoolean("is.full.report", fullReport);
        args.putDouble("mkds.difficulty", difficulty);
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Unpacked before super.onActivityCreated so the fields are in place before the parent's
        // setup runs.
        jam = (Jam) getArguments().getSerializable("mkds.data");
        positionReport = getArguments().getParcelable("mkds.position.score");
        fullReport = getArguments().getBoolean("is.full.report");
        difficulty = getArguments().getDouble("mkds.difficulty");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public ReportHeader createReportHeader() {
        return new MkdsReportHeader(getHostActivity());
    }

    /**
     * The right button shows only when fullReport is set, from is not 21 and a report exists; the
     * right text is the resource id from refreshFooter.
     */
    @Override
    public void loadReport() {
        if (listener.getExerciseReport() != null) {
            showReportContent(jam, listener.getExerciseReport(), positionReport);
        } else {
            showNoReport();
        }
        reportBar.setRightText(refreshFooter());
        reportBar.setRightButtonVisible(fullReport && isNormalFrom() && listener.getExerciseReport() != null);
    }

    private boolean isNormalFrom() {
        // A missing "from" key reads as 0, which counts as normal, as do missing arguments.
        return getArguments() == null || getArguments().getInt("from") != 21;
    }

    /**
     * Shows a tip over the container and hides both the title bar's right button and the report
     * button.
     */
    private void showNoReport() {
        ToastUtils.showTip(reportContainer, getString(2131690353), true);
        reportBar.setRightButtonVisible(false);
        reportButton.setVisibility(View.GONE);
    }

    /**
     * The header casts rely on createReportHeader returning an MkdsReportHeader. The member banner
     * needs isMemberBannerEnabled, a non-null jam and hasMemberReport all to hold.
     */
    protected void showReportContent(Jam jamData, ExerciseReport data, PositionReport positionReport) {
        showReport(data);
        ((MkdsReportHeader)reportHeader).showScoreDetail(data, difficulty);
        ((MkdsReportHeader)reportHeader).showPositionDetail(positionReport);
        ((MkdsReportHeader)reportHeader).showExamStatus(data);
        fillTitleBar(jamData, data);
        reportFooter.setVisibility(View.GONE);
        if (isMemberBannerEnabled() && jamData != null && jamData.hasMemberReport()) {
            // The prefix is read once and reused both to load member info and to draw the banner.
            String prefix = getPrefix();
            memberInfoObservable.observe(this, members -> this.onMemberInfo(prefix, members));
            JamMemberReportBanner.loadMemberInfo(prefix, memberInfoObservable);
        }
    }

    private void onMemberInfo(String prefix, JamMemberReportBanner.MemberInfo memberInfo) {
        ((MkdsReportHeader)reportHeader).showMemberBanner(prefix, memberInfo.memberType, memberInfo.isMember, memberInfo.trialCount, this::openMockReport);
    }

    /**
     * Opens the in-app browser route with the mock report url and the title bar turned off.
     */
    private void openMockReport() {
        RouteRequest request = new RouteRequest.Builder()
                .setPath("/browser")
                .param("url", getMockReportUrl())
                .param("hasTitleBar", Boolean.valueOf(false))
                .build();
        Router.getInstance().open(getActivity(), request);
    }

    private String getMockReportUrl() {
        // The query carries the user id, jam id, prefix and a fixed app version string; jam must
        // be non-null here.
        return UrlConfig.getBaseUrl() + String.format("/mockreport/single.html?uid=%s&jamId=%s&prefix=%s&app_version=%s",
                UserSession.getInstance().getUserId(),
                jam.getId(),
                getPrefix(),
                "6.14.4");
    }

    /**
     * Does nothing without a title view or a jam; the time range comes from the report's contest
     * start and end times.
     */
    protected void fillTitleBar(Jam jamData, ExerciseReport data) {
        if (titleView == null || jamData == null) {
            return;
        }
        //模考
        String title = getResources().getString(2131690356);
        String value2 = getResources().getString(2131690355);
        String reportTime = TimeFormatter.formatRange(data.getJamStartTime(), data.getJamEndTime());
        titleView.bindTitle(title, jamData.getSubject(), value2, reportTime);
    }

    /**
     * The description fills in the app name, contest subject, formatted score and rank, and %%
     * prints a literal percent sign after the rank. Share type 4 adds a text of "#subject#", then
     * the description and the share url. Share type 5 sets a jump text and the native url from the
     * "url" argument, asks ShareUtils for share info with the jam id, and then swaps the image for
     * the variant built with false. The from value is always 401.
     */
    @Override
    public ShareInfo requestShareInfo(int shareType) throws Exception {
        ShareInfo shareInfo = new ShareInfo();
        String description = String.format("我参加了%s组织的%s，得%s分，击败了%s%%的模考考生（分享自@%s）",
                getString(R.string.app_name),
                jam.getSubject(),
                ScoreFormatter.formatScore(report.getScore()),
                ScoreFormatter.formatScore(report.getScoreRank()),
                FbAppConfig.getInstance().getWeiboAccount());
        String shareUrl = ShareUrlBuilder.buildShareUrl(getPrefix(), report.getShareId());
        shareInfo.setJumpUrl(shareUrl);
        shareInfo.setDescription(description);
        shareInfo.setTitle(getShareTitle());
        if (shareType == 4) {
            shareInfo.setText(String.format("#%s#", jam.getSubject()) + description + shareUrl);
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
        shareInfo.setFrom(401);
        return shareInfo;
    }

    @Override
    protected int getShareReportType() {
        return 9;
    }

    protected String getShareTitle() {
        return String.format("我参加了%s模考大赛，晒晒我的模考报告", getString(R.string.app_name));
    }

    @Override
    public int[] getShareTypes() {
        return ShareTypeConfig.getInstance().getTypes();
    }

    /**
     * Does nothing unless the header is an MkdsReportHeader.
     */
    public void setHeaderButton(boolean show, String text, View.OnClickListener listener) {
        if (reportHeader instanceof MkdsReportHeader) {
            ((MkdsReportHeader)reportHeader).showAdvert(show, text, listener);
        }
    }

    /**
     * Subclasses return false to skip loading the member banner.
     */
    protected boolean isMemberBannerEnabled() {
        return true;
    }

    /**
     * String resource id used as the right text of the report bar in loadReport.
     */
    protected int refreshFooter() {
        return 2131690352;
    }
}
