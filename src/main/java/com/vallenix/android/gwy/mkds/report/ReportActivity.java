/*
 * Shows the report for one mock exam identified by tiCourse and mkdsId. onCreate chains requests
 * on the IO scheduler in this order: the global data version, the running status list, the report
 * itself, the Jam from the CDN API and, in one case, a position report. Each step stores its
 * result in a field that later steps, the success callback and the share builder read. On success
 * it renders an ordered list of cards into contentView, binds the bottom bar to solution routes
 * and decides whether to show the share icon. onDestroy disposes the chain, and a failed step
 * closes the page.
 */
package com.vallenix.android.gwy.mkds.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.view.report.ReportDistView;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.gwy.mkds.Api;
import com.vallenix.android.gwy.mkds.CdnApi;
import com.vallenix.android.gwy.mkds.data.GlobalVersion;
import com.vallenix.android.gwy.mkds.data.Jam;
import com.vallenix.android.gwy.mkds.data.JamStatusInfo;
import com.vallenix.android.gwy.mkds.data.MkdsReport;
import com.vallenix.android.gwy.mkds.data.PositionReport;
import com.vallenix.android.gwy.mkds.data.RunningStatus;
import com.vallenix.android.gwy.question.exercise.report.AdvertRender;
import com.vallenix.android.gwy.question.exercise.report.AnswerCardRender;
import com.vallenix.android.gwy.question.exercise.report.CorrectRateRender;
import com.vallenix.android.gwy.question.exercise.report.ExerciseTitleRender;
import com.vallenix.android.gwy.question.exercise.report.KeypointRender;
import com.vallenix.android.gwy.question.exercise.report.PositionStatisticsRender;
import com.vallenix.android.gwy.question.exercise.report.ScoreDistributionRender;
import com.vallenix.android.gwy.question.exercise.report.ScoreRender;
import com.vallenix.android.module.share.ShareDialog;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareUtils;
import com.vallenix.android.retrofit.exception.ApiRspContentException;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiHost;
import unnamed.UserSession;
import unnamed.PositionReportRequest;
import unnamed.MkdsReportRequest;
import unnamed.PositionStatisticsHelper;
import unnamed.R;
import unnamed.BottomBarHelper;
import unnamed.RenderAdapter;
import unnamed.Logger;
import unnamed.ShareHandler;
import com.vallenix.android.module.share.utils.ShareHelper;
import unnamed.RequestOption;
import unnamed.Router;
import java.util.function.Function;
import unnamed.CollectionUtils;
import unnamed.NumberFormatter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import unnamed.IoSchedulers;


public class ReportActivity extends BaseActivity {

    /**
     * Chooses the Api and CdnApi instances and prefixes every route this page opens.
     */
    @PathVariable
    String tiCourse;
    /**
     * Can come from the path or from the query under the names jamId or exerciseId.
     */
    @PathVariable
    @RequestParam(alternate = {"jamId", "exerciseId"})
    long mkdsId;
    /**
     * Copied into the native share route; the value 21 keeps the share icon hidden.
     */
    @RequestParam
    int from;

    @RequestParam
    String token;

    @BindView
    TitleBar titleBar;
    @BindView
    ScrollView scrollView;
    @BindView
    LinearLayout contentView;
    @BindView
    ViewGroup bottomBar;

    private RenderAdapter adapter;

    /**
     * Captured on subscribe so that onDestroy can cancel the chain if the page closes first.
     */
    private Disposable reportDisposable;

    /**
     * Stored by fetchStatusInfo and fetchReport; fetchReportSync reads labelVersion, and fetchJam
     * and fetchPosition read jamVersion.
     */
    private GlobalVersion globalVersion;
    private Jam jam;
    private MkdsReport mkdsReport;
    private PositionReport positionReport;
    /**
     * Set by checkRunningStatus before the report request. It is passed to that request and
     * decides whether the statistics cards and the position request are used.
     */
    private boolean mkdsRunning;
    /**
     * This field and advertData are kept so that onActivityResult can find and refresh the
     * matching render.
     */
    private MemberReportRender.Data memberReportData;
    private AdvertRender.Data advertData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar.setTitle("\u6a21\u8003\u62a5\u544a");
        // Hidden until onSuccess calls shouldShowTitleBarButton; showShareDialog also returns
        // early while mkdsReport is null.
        titleBar.setRightIconVisible(false);
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                showShareDialog();
            }
        });

        adapter = new RenderAdapter();
        adapter.register(ScoreStatisticsRender.Data.class, ScoreStatisticsRender.class);
        adapter.register(MemberReportRender.Data.class, MemberReportRender.class);

        getDialogManager().showProgress(this, "");

        {
            // Both APIs are chosen by tiCourse.
            Api api = Api.get(tiCourse);
            CdnApi cdnApi = CdnApi.get(tiCourse);

            // Each flatMap runs only after the previous step emits, so the fields one step stores
            // are set before the next step reads them. The item passed on goes from version to
            // status, back to version, then to the report, which stays the same object through the
            // Jam and position steps.
            api.globalDataVersion()
                    .flatMap(version -> fetchStatusInfo(api, version))
                    .flatMap(info -> checkRunningStatus(info))
                    .flatMap(version -> fetchReport(version))
                    .flatMap(report -> fetchJam(cdnApi, report))
                    .flatMap(report -> fetchPositionIfNeeded(report))
                    .subscribeOn(IoSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(d -> reportDisposable = d)
                    .subscribe(new ApiObserverNew<MkdsReport>() {
                        @Override
                        public void onSuccess(final MkdsReport report) {
                            List<Object> dataList = new ArrayList<>();

                            // The title card shows the jam name and the jam's end time.
                            dataList.add(new ExerciseTitleRender.Data("\u6a21\u8003\u8bd5\u5377", report.jamName, "\u6a21\u8003\u65f6\u95f4", report.getJamEndTime()));

                            dataList.add(new ScoreRender.Data("\u5f97\u5206",
                                    "" + NumberFormatter.format((float) report.getScore(), 1),
                                    "/" + report.getFullMark(),
                                    (float) (report.getScore() / report.getFullMark()),
                                    (float) report.getDifficulty()));

                            // jam was stored by attachJam earlier in the chain, so it is set here.
                            if (jam.hasMemberReport()) {
                                memberReportData = new MemberReportRender.Data(tiCourse, buildReportUrl(tiCourse, mkdsId));
                                dataList.add(memberReportData);
                            }

                            // The statistics, position and score-distribution cards appear only
                            // while mkdsRunning is true, which means mkdsId was not among the
                            // running entries of the status list.
                            if (mkdsRunning) {
                                dataList.add(new ScoreStatisticsRender.Data(report));

                                // positionReport stays null when fetchPositionIfNeeded skipped the
                                // request; the card is added only when createData returns data.
                                PositionStatisticsRender.Data positionData = PositionStatisticsHelper.createData(positionReport);
                                if (positionData != null) {
                                    dataList.add(positionData);
                                }
                                dataList.add(new ScoreDistributionRender.Data("\u6a21\u8003\u5f97\u5206\u5206\u5e03\u56fe",
                                        new ReportDistView.Data(report.getFullMark(), report.getScore(),
                                                report.getJamStat().getAvgScore(), report.getJamStat().getSigma())));
                            }

                            dataList.add(new CorrectRateRender.Data(report));
                            // The key points card is skipped when the list is empty.
                            if (CollectionUtils.isNotEmpty(report.getKeypoints())) {
                                dataList.add(new KeypointRender.Data(report));
                            }

                            advertData = new AdvertRender.Data(tiCourse, mkdsId);
                            dataList.add(advertData);

                            List answers = CollectionUtils.toList(report.getAnswers());
                            // Question analyses come from the mkdsReport field, which is the same
                            // object passed down the chain as report.
                            dataList.add(new AnswerCardRender.Data(
                                    report.chapters,
                                    answers,
                                    mkdsReport.getQuestionAnalyses(),
                                    integer -> openSolutionAt(integer)));

                            adapter.render(getActivity(), getActivity(), contentView, dataList);

                            BottomBarHelper.bind(bottomBar, report, view -> openSolution(view), view -> openErrorSolution(view));
                            getDialogManager().dismissProgress();
                            // Runs last, so the share icon can appear only after mkdsReport and
                            // jam exist.
                            titleBar.setRightIconVisible(shouldShowTitleBarButton());
                        }

                        // With tiCourse "gwy", mkdsId 8, province 11 and index 2 this opens
                        // "/gwy/mkds/8/solution?provinceId=11&gotoIndex=2".
                        private void openSolutionAt(Integer index) {
                            Router.getInstance().open(
                                    getActivity(),
                                    String.format("/%s/mkds/%s/solution?provinceId=%s&gotoIndex=%s",
                                            tiCourse, mkdsId, mkdsReport.getProvinceId(), index));
                        }

                        private void openSolution(View view) {
                            Router.getInstance().open(
                                    getActivity(),
                                    String.format("/%s/mkds/%s/solution?provinceId=%s",
                                            tiCourse, mkdsId, mkdsReport.getProvinceId()));

                        }

                        // Same route as openSolution, with onlyError=true added.
                        private void openErrorSolution(View view) {
                            Router.getInstance().open(
                                    getActivity(),
                                    String.format("/%s/mkds/%s/solution?provinceId=%s&onlyError=true",
                                            tiCourse, mkdsId, mkdsReport.getProvinceId()));

                        }

                        // Reached by any failed step, including the exception thrown in
                        // checkRunningStatus; the page then closes.
                        @Override
                        public void onFailed(Throwable e) {
                            super.onFailed(e);
                            finish();
                        }
                    });
        }
    }

    /**
     * Keeps the version for later steps and asks for the status list, passing mkdsId as a string.
     */
    private ObservableSource<RunningStatus> fetchStatusInfo(Api api, GlobalVersion version) throws Exception {
        globalVersion = version;
        return api.mkdsStatusInfo("" + mkdsId);
    }

    /**
     * Starts with mkdsRunning true. If an entry with mkdsId exists, mkdsRunning becomes false; if
     * that entry's status is not 1022, the error is also logged and the step throws. So a matching
     * entry with status 1022 passes with mkdsRunning false, and no match passes with mkdsRunning
     * true. In both passing cases it emits the version stored by fetchStatusInfo.
     */
    private ObservableSource<GlobalVersion> checkRunningStatus(RunningStatus info) throws Exception {
        boolean ok = true;
        mkdsRunning = true;
        // a jam still listed as running only has a report once its status is 1022
        for (JamStatusInfo running : info.getRunning()) {
            if (running.getId() == mkdsId) {
                if (running.getStatus() != 1022) {
                    Logger.getInstance().log("error", "mkds", null,
                            String.format("report status illegal, tiCourse:%s, mkdsId:%s",
                                    tiCourse, mkdsId));
                    ok = false;
                }
                mkdsRunning = false;
                break;
            }
        }
        if (!ok) {
            // Thrown inside flatMap, so it reaches onFailed as an error and the page finishes.
            throw new ApiRspContentException(-1, "\u62a5\u544a\u8fd8\u672a\u751f\u6210\uff0c\u8bf7\u7b49\u5f85\u62a5\u544a\u751f\u6210");
        }
        return Observable.just(globalVersion);
    }

    /**
     * Wraps the blocking report request in an Observable that runs on the IO scheduler.
     */
    private ObservableSource<MkdsReport> fetchReport(GlobalVersion version) throws Exception {
        globalVersion = version;
        return Observable.<MkdsReport>create(emitter -> fetchReportSync(version, emitter))
                .subscribeOn(IoSchedulers.io());
    }

    private void fetchReportSync(GlobalVersion globalVersion, ObservableEmitter<MkdsReport> emitter) throws Exception {
        // Blocking call that passes mkdsId cast to int together with the mkdsRunning value chosen
        // earlier. If it throws, Observable.create turns the exception into an error on the
        // stream.
        mkdsReport = new MkdsReportRequest(tiCourse, (int) mkdsId, globalVersion.labelVersion, mkdsRunning, token).syncCall((RequestOption) null);
        emitter.onNext(mkdsReport);
        emitter.onComplete();
    }

    private ObservableSource<MkdsReport> fetchJam(CdnApi cdnApi, MkdsReport report) throws Exception {
        // Needs both earlier steps: the province comes from the report and the jam version from
        // globalVersion.
        return cdnApi.jam(mkdsId, report.getProvinceId(), globalVersion.jamVersion)
                .flatMap(jam -> attachJam(report, jam));
    }

    /**
     * Stores the Jam for onSuccess and for sharing, then passes the report on unchanged.
     */
    private ObservableSource<MkdsReport> attachJam(MkdsReport report, Jam jam) throws Exception {
        this.jam = jam;
        return Observable.just(report);
    }

    /**
     * Position data is requested only when mkdsRunning is true, the Jam's enroll mode is non-zero
     * and the province id is positive. Otherwise positionReport stays null and the report passes
     * straight through.
     */
    private ObservableSource<MkdsReport> fetchPositionIfNeeded(MkdsReport report) throws Exception {
        if (mkdsRunning
                && jam.getEnrollMode() != 0
                && report.getProvinceId() > 0) {
            return Observable.<PositionReport>create(emitter -> fetchPosition(emitter))
                    .subscribeOn(IoSchedulers.io())
                    .flatMap(o -> passReport(report, o));
        } else {
            return Observable.just(report);
        }
    }

    /**
     * The result is kept in positionReport for onSuccess; passReport drops the emitted item.
     */
    private void fetchPosition(ObservableEmitter<PositionReport> emitter) throws Exception {
        positionReport = new PositionReportRequest(tiCourse, mkdsId, globalVersion.jamVersion, token).syncCall((RequestOption) null);
        emitter.onNext(positionReport);
        emitter.onComplete();
    }

    /**
     * Ignores the position item and emits the report again, so the chain keeps its MkdsReport
     * type.
     */
    private static ObservableSource<MkdsReport> passReport(MkdsReport report, Object o) throws Exception {
        return Observable.just(report);
    }

    @Override
    public void onDestroy() {
        // Null if the chain was never subscribed; disposing stops callbacks to a destroyed
        // activity.
        if (reportDisposable != null) {
            reportDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // refresh the member report or advert card when returning from them
        if (requestCode == 201) {
            // Finds the render built for the stored data and refreshes it in place.
            MemberReportRender render = (MemberReportRender) adapter.getRender(memberReportData);
            render.refresh(memberReportData);
        } else if (requestCode == 210) {
            AdvertRender render = (AdvertRender) adapter.getRender(advertData);
            render.refresh(advertData);
        } else {
            // Other request codes go to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.question_report_activity;
    }

    private boolean shouldShowTitleBarButton() {
        // hidden when the page was opened with from=21
        return from != 21;
    }

    /**
     * Builds a page URL on the API host carrying the user id, jam id, course prefix and app
     * version; uid 5, jamId 8 and prefix gwy give
     * ".../mockreport/single.html?uid=5&jamId=8&prefix=gwy&app_version=...".
     */
    private static String buildReportUrl(String tiCourse, long jamId) {
        return ApiHost.getHost() + String.format("/mockreport/single.html" +
                        "?uid=%s&jamId=%s&prefix=%s&app_version=%s",
                UserSession.getInstance().getUserId(), jamId, tiCourse, FbAppConfig.getInstance().getVersion());
    }

    /**
     * Returns while mkdsReport is null; buildShareInfo also reads jam, which is set earlier in the
     * same chain.
     */
    private void showShareDialog() {
        if (mkdsReport == null) {
            return;
        }
        Function<Integer, ShareHandler.InfoProvider> contentFunction = this::createShareConfig;
        ShareDialog dialog = new ShareDialog(this, dialogManager, contentFunction, ShareDialog.DEFAULT_CHANNELS);
        dialog.show(false);
    }

    private ShareHandler.InfoProvider createShareConfig(Integer type) {
        return ShareHelper.createInfoProvider(() -> buildShareInfo(type), type);
    }

    /**
     * Every channel gets the description, title, jump URL and an image URL built with true. Type 4
     * also gets text made of the subject in hashes followed by the message and URL. Type 5 gets
     * the native route, server-filled info and an image URL rebuilt with false. from is 401 for
     * every type.
     */
    private ShareInfo buildShareInfo(Integer type) throws Exception {
        ShareInfo shareInfo = new ShareInfo();

        String appName = FbAppConfig.getInstance().getAppName();

        // Score and rank are each shown with one decimal, and %% prints a literal percent sign
        // after the rank.
        String msg = String.format("\u6211\u53c2\u52a0\u4e86%s\u7ec4\u7ec7\u7684%s\uff0c\u5f97%s\u5206\uff0c\u51fb\u8d25\u4e86%s%%\u7684\u6a21\u8003\u8003\u751f\uff08\u5206\u4eab\u81ea@%s\uff09",
                appName, jam.getSubject(),
                NumberFormatter.format((float) mkdsReport.getScore(), 1),
                NumberFormatter.format((float) mkdsReport.getScoreRank(), 1),
                FbAppConfig.getInstance().getWeiboAccount());
        String url = Api.buildShareUrl(tiCourse, mkdsReport.getShareId());
        shareInfo.setJumpUrl(url);
        shareInfo.setDescription(msg);
        shareInfo.setTitle(String.format("\u6211\u53c2\u52a0\u4e86%s\u6a21\u8003\u5927\u8d5b\uff0c\u6652\u6652\u6211\u7684\u6a21\u8003\u62a5\u544a", appName));

        if (type == 4) {
            shareInfo.setText(
                    String.format("#%s#", jam.getSubject())
                            + msg + url);
        }

        shareInfo.setImageUrl(ShareUtils.buildImageUrl(mkdsReport.getShareUrl(), true));
        if (type == 5) {
            shareInfo.setJumpText("\u67e5\u770b\u62a5\u544a\u8be6\u60c5");
            // Uses %d, so mkdsId and from must stay integral types.
            shareInfo.setNativeUrl(String.format("/%s/report/mkds?jamId=%d&from=%d", tiCourse, mkdsId, from));
            // The request body carries the jam id taken from the report's statistics.
            ShareUtils.RequestBody requestBody = new ShareUtils.RequestBody(1).add("jamId", mkdsReport.getJamStat().getJamId());
            ShareUtils.requestShareInfo(tiCourse, shareInfo, requestBody);
            // Set after the request, so it replaces the image set above.
            shareInfo.setImageUrl(ShareUtils.buildImageUrl(mkdsReport.getShareUrl(), false));
        }
        shareInfo.setFrom(401);
        return shareInfo;
    }
}
