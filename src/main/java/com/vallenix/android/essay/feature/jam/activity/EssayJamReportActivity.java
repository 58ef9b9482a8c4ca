/*
 * Shows the mock-exam report for an essay exercise. loadReport first reads a global version on an
 * IO thread, then fetches the jam and its report in parallel. It packs both into a map keyed by
 * class name and unpacks them on the main thread into the jam and report fields. The title, member
 * banner and route code all read those fields, so they are usable only after a successful load.
 * The remaining overrides swap jam-specific titles, routes and labels into the parent report
 * activity.
 */
package com.vallenix.android.essay.feature.jam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.EssayTikuApis;
import com.vallenix.android.essay.feature.exercise.report.EssayExerciseReportActivity;
import com.vallenix.android.essay.feature.exercise.report.ui.EssayReportTitleView;
import com.vallenix.android.essay.feature.jam.data.Jam;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.gwy.mkds.data.GlobalVersion;
import com.vallenix.android.mkds.view.JamMemberReportBanner;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

import unnamed.ApiSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.TimeFormatter;
import unnamed.MemberInfoLiveData;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApiHost;
import unnamed.EventLogger;
import unnamed.UserSession;
import unnamed.VersionManager;

public class EssayJamReportActivity extends EssayExerciseReportActivity {

    private Jam jam;
    /**
     * Holds member info for the banner; onPrepareViews observes it before asking
     * JamMemberReportBanner to load into it.
     */
    MemberInfoLiveData<JamMemberReportBanner.MemberInfo> memberInfoSource = new MemberInfoLiveData<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogger.log(10010602L, "type", "申论");
    }

    @Override
    public void loadReport() {
        // The loading dialog is dismissed on both the success path in handleResult and the error
        // path in onError.
        dialogManager.show(BaseActivity.LoadingDataDialog.class);
        // A failed version lookup is replaced by a default GlobalVersion so the report still
        // loads; subscribeOn runs the lookup and both network calls on the IO scheduler, and
        // observeOn delivers the result on the main thread.
        trackAnalysisClick()
                .onErrorReturnItem(new GlobalVersion())
                .flatMap(globalVersion -> loadJamAndReport(globalVersion))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object data) {
                        handleResult((Map<String, BaseData>) data);
                    }

                    public void handleResult(Map<String, BaseData> result){
                        dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
                        // jam is stored before bindReport; bindTitle, onPrepareViews,
                        // mockReportUrl and openAnalysisPage all dereference it, so they may only
                        // run after this point.
                        jam = (Jam) result.get(Jam.class.getName());

                        report = (ShenlunExerciseReport) result.get(ShenlunExerciseReport.class.getName());
                        bindReport();

                        // A video is loaded only when the report exists, has a video and carries a
                        // positive paper id; for example, a paper id of 0 skips loadVideo.
                        if (report != null && report.hasVideo() && report.getPaperId() > 0) {
                            loadVideo((int) report.getPaperId());
                        }
                        loadAdvert();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // zip errors as soon as either fetch errors, so any failure of the jam or
                        // report request lands here, and jam and report keep their previous
                        // values.
                        dialogManager.dismiss(BaseActivity.LoadingDataDialog.class);
                        showLoadFailed();
                    }
                });
    }
    /**
     * zip waits for one jam and one report and combines them with packResults; the exercise id is
     * passed as the jam id, and the jam version comes from the global version.
     */
    private ObservableSource loadJamAndReport(GlobalVersion version) throws Exception {
        return Observable.zip(fetchJam(exerciseId, version.jamVersion), fetchJamReport(exerciseId),
                EssayJamReportActivity::packResults);
    }

    /**
     * Keys each value by its class name, which is exactly how handleResult looks them up.
     */
    private static Map packResults(Jam jam, ShenlunExerciseReport report) throws Exception {
        Map map = new HashMap();
        map.put(Jam.class.getName(), jam);
        map.put(ShenlunExerciseReport.class.getName(), report);
        return map;
    }

    private static GlobalVersion fetchGlobalVersion() throws Exception {
        return VersionManager.getInstance().getGlobalVersion("shenlun");
    }

    public Observable<GlobalVersion> trackAnalysisClick() {
        return Observable.fromCallable(EssayJamReportActivity::fetchGlobalVersion);
    }

    public Observable<Jam> fetchJam(long jamId, long jamVersion) {
        return EssayTikuApis.getApi().getJam("shenlun", jamId, jamVersion)
                .flatMap(EssayJamReportActivity::unwrapJamBody);
    }

    /**
     * Emits the Retrofit response body as the single item that zip pairs with the report.
     */
    private static ObservableSource unwrapJamBody(Response response) throws Exception {
        return Observable.just(response.body());
    }

    protected Observable<ShenlunExerciseReport> fetchJamReport(long exerciseId) {
        return EssayTikuApis.getApi().getJamReport("shenlun", exerciseId)
                .flatMap(EssayJamReportActivity::unwrapReportBody);
    }

    private static ObservableSource unwrapReportBody(Response response) throws Exception {
        return Observable.just(response.body());
    }

    @Override
    public void bindTitle() {
        EssayReportTitleView titleView = new EssayReportTitleView(getActivity());

        TextView examTime = titleView.findViewById(R.id.exam_time_view);
        examTime.setVisibility(View.VISIBLE);
        // The exam time text is a resource prefix followed by the jam's start-to-end range from
        // TimeFormatter.
        examTime.setText(getResources().getString(R.string.jam_exam_time) + TimeFormatter.formatRange(jam.getStartTime(), jam.getEndTime()));

        // The participant count line is shown only when the report carries jam statistics, using
        // their total user count.
        if (report.getJamStat() != null) {
            TextView jamTotalCount = titleView.findViewById(R.id.user_count_view);
            jamTotalCount.setVisibility(View.VISIBLE);
            jamTotalCount.setText("共" + report.getJamStat().getTotalUser() + "人参加模考");
        }

        titleView.setData(jam.getSubject(), report.getScoreRank());

        titleContainer.addView(titleView);
        titleContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepareViews() {
        // The banner path runs only for jams with a member report; the observer is registered,
        // with this activity as owner, before loading starts, so the loaded value reaches
        // showMemberBanner.
        if (jam.hasMemberReport()) {
            memberInfoSource.observe(this, memberInfo -> showMemberBanner("shenlun", memberInfo));
            JamMemberReportBanner.loadMemberInfo("shenlun", memberInfoSource);
        }
    }

    private void showMemberBanner(String type, JamMemberReportBanner.MemberInfo memberInfo) {
        memberReportBanner.setVisibility(View.VISIBLE);
        // Tapping the banner opens the mock report page through the browser route without a title
        // bar.
        memberReportBanner.bind(type, memberInfo.memberType, memberInfo.isMember,
                memberInfo.trialCount, () -> openMockReport());
    }

    private void openMockReport() {
        RouteRequest request = new RouteRequest.Builder()
                .path("/browser")
                .param("url", mockReportUrl())
                .param("hasTitleBar", false)
                .build();
        RouteNavigator.getInstance().open(getActivity(), request);
    }


    /**
     * Example: user id 42 and jam id 7 give
     * <base>/mockreport/shenlun.html?uid=42&jamId=7&app_version=<app version>; String.format
     * inserts the values as they are.
     */
    private String mockReportUrl() {
        return String.format("%s/mockreport/shenlun.html?uid=%s&jamId=%s&app_version=%s", ApiHost.getBaseUrl(),
                UserSession.getInstance().getUserId(), jam.getId(), FbAppConfig.getInstance().getVersion());
    }

    @Override
    public void openAnalysisPage() {
        // Opens the jam analysis route keyed by jam id rather than by exercise id.
        RouteRequest request = new RouteRequest.Builder()
                .path("/shenlun/analysis/mkds")
                .param("jamId", jam.getId())
                .build();
        RouteNavigator.getInstance().open(getActivity(), request);
    }

    @Override
    public String getReportTypeName() {
        return "模考";
    }

    @Override
    public boolean isMockMode() {
        return true;
    }
}
