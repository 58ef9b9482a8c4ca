/*
 * Shows the mini mock-exam report for an essay exercise and adds sharing. A routed token, when
 * present, is forwarded to the report request and to the analysis route. The title-bar share
 * button builds share info on an IO thread from the loaded report, then shows a share dialog on
 * the main thread. In that dialog, one share id is handled by a mini-report handler. Other
 * overrides supply the title view, the analysis route and the label.
 */
package com.vallenix.android.essay.feature.miniJam;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.essay.feature.exercise.report.EssayExerciseReportActivity;
import com.vallenix.android.essay.feature.miniJam.ui.EssayMiniJamReportTitleView;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.module.share.ShareDialog;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareUtils;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.router.annotation.RequestParam;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;

import unnamed.ApiForms;
import unnamed.ApiObservables;
import unnamed.ApiPaths;
import unnamed.ApiSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import io.reactivex.schedulers.Schedulers;
import unnamed.MiniReportShareHandler;
import unnamed.ShareHandler;
import com.vallenix.android.module.share.utils.ShareHelper;
import unnamed.EventLogger;
import unnamed.StringUtils;

public class EssayMiniJamReportActivity extends EssayExerciseReportActivity {

    @RequestParam
    private String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The right title-bar image acts as the share button; the listener below handles its
        // click.
        titleBar.setRightImage(R.drawable.title_bar_share);
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                // Inside this anonymous listener, this::buildShareInfo refers to the listener's
                // own method, which is why that method qualifies activity members with
                // EssayMiniJamReportActivity.this.
                ApiObservables.create(this::buildShareInfo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber() {
                            @Override
                            public void onNext(Object data) {
                                handleShareInfo((ShareInfo) data);
                            }

                            public void handleShareInfo(ShareInfo shareInfo) {
                                super.onNext(shareInfo);
                                // A null share info ends the flow without opening a dialog.
                                if (shareInfo == null) {
                                    return;
                                }

                                shareReport(shareInfo);
                            }
                        });

                EventLogger.logEvent(10021207L);
            }

            // Reads report and exerciseId, so it relies on the report having been loaded before
            // the share button is tapped.
            private ShareInfo buildShareInfo() throws Exception {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setJumpText("查看报告详情");
                shareInfo.setNativeUrl(EssayMiniJamReportActivity.this.reportRouteUrl());
                shareInfo.setImageUrl(EssayMiniJamReportActivity.this.report.getShareUrl());

                ShareUtils.RequestBody share = new ShareUtils.RequestBody(2)
                        .add("exerciseId", EssayMiniJamReportActivity.this.exerciseId)
                        .add("sheetId", EssayMiniJamReportActivity.this.report.getPaperId());

                // Hands the prepared share info and the request body with exercise id and paper id
                // to ShareUtils, whose result becomes the share info shown.
                return ShareUtils.requestShareInfo("shenlun", shareInfo, share);
            }
        });

        EventLogger.logEvent(10021208L);
    }

    /**
     * Turns a share info and the chosen share id into the provider that the dialog's share
     * handlers consume.
     */
    private static ShareHandler.InfoProvider buildShareResult(ShareInfo shareInfo, Integer shareId) {
        return ShareHelper.createInfoProvider(shareInfo, shareId);
    }

    private void shareReport(ShareInfo shareInfo) {
        // show share dialog
        ShareDialog shareDialog = new ShareDialog(this, getDialogManager(), x -> buildShareResult(shareInfo, x),
                new int[]{0, 1, 2, 3, 4, 6}
        ) {
            @Override
            public ShareHandler createShareHandler(int shareId, ShareHandler.InfoProvider result) {
                // Share id 6 gets a MiniReportShareHandler tagged with the exercise, so exercise
                // 123 gives "shenlun_123"; every other id falls back to the dialog's default
                // handler.
                if (shareId == 6) {
                    return new MiniReportShareHandler(result,
                            8,
                            String.format(Locale.CHINESE, "%s_%d", "shenlun", exerciseId));
                } else {
                    return super.createShareHandler(shareId, result);
                }
            }
        };
        shareDialog.show(true);
    }

    @Override
    public Observable<ShenlunExerciseReport> requestReport() {
        // fullStatus is always sent as 1; paramToken is added only for a non-empty token.
        ApiForms form = new ApiForms();
        form.addParam("fullStatus", 1);
        if (!StringUtils.isEmpty(token)) {
            form.addParam("paramToken", token);
        }
        // The form is built here and captured by the lambda that performs the request.
        return ApiObservables.create(() -> requestMiniReport(form));
    }

    private ShenlunExerciseReport requestMiniReport(ApiForms form) throws Exception {
        // Requests the report at the exercise's report path with the form and parses the result as
        // a ShenlunExerciseReport.
        return ApiObservables.request(ApiPaths.reportUrl(exerciseId), form, ShenlunExerciseReport.class, false);
    }

    @Override
    public void bindTitle() {
        EssayMiniJamReportTitleView titleView = new EssayMiniJamReportTitleView(getActivity());
        titleView.showReport(report);

        // Tapping the explanation view opens a dialog with the explanatory text.
        titleView.findViewById(R.id.explaination_view)
                .setOnClickListener(view -> onExplanationClick(view));

        titleContainer.addView(titleView);
        titleContainer.setVisibility(View.VISIBLE);
    }
    private void onExplanationClick(View view) {
        AlertDialog dialog = new AlertDialog
                .Builder(getActivity())
                .title("说明")
                .message(getString(R.string.mini_jam_explaination_detail))
                .positiveButton("知道了")
                .negativeButton(null)
                .dialogManager(getDialogManager())
                .build();
        dialog.show();

        // Reports the click to the Sensors Data auto-track helper after the dialog is shown.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void openAnalysisPage() {
        // The analysis route receives the paper id, the exercise id and the token, and the token
        // is passed even when empty.
        RouteRequest request = new RouteRequest.Builder()
                .path("/shenlun/minijam/analysis")
                .param("paperId", report.getPaperId())
                .param("exerciseId",exerciseId)
                .param("token", token)
                .build();
        RouteNavigator.getInstance().open(getActivity(), request);
    }

    /**
     * Builds the route URL used as the share's native URL, so a shared link leads to this report's
     * route by exercise id and paper id.
     */
    private String reportRouteUrl() {
        RouteRequest request = new RouteRequest.Builder()
                .path("/shenlun/report/minimkds")
                .param("exerciseId", exerciseId)
                .param("paperId", report.getPaperId())
                .build();
        return request.getUrl();
    }

    @Override
    public String getReportTypeName() {
        return "小模考";
    }
}
