/*
 * Renders the mini mock exam report card on a report screen. createView reuses a single
 * MiniMkdsDetailView and returns it at once. It then requests a string from MiniMkdsApi on the io
 * scheduler and, back on the main thread, binds the report with the user's name and that string,
 * or with null if the request fails. The bound view gets two actions: a share dialog built from
 * the report, and an explanation alert. Data pairs the course with its ExerciseReport.
 */
package com.vallenix.android.gwy.minimk.report;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.gwy.minimk.R;
import com.vallenix.android.gwy.question.exercise.report.ReportRender;
import com.vallenix.android.module.share.ShareDialog;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareHelper;
import com.vallenix.android.module.share.utils.ShareUtils;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserver;

import androidx.lifecycle.LifecycleOwner;
import io.reactivex.schedulers.Schedulers;
import unnamed.WebViewUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MiniMkdsApi;
import unnamed.UserSession;
import java.util.function.Function;
import unnamed.ShareHandler;

public class MiniMkdsDetailRender extends ReportRender<MiniMkdsDetailRender.Data> {
    public MiniMkdsDetailView detailView;

    public MiniMkdsDetailRender(Context context, LifecycleOwner lifecycleHost, ViewGroup container) {
        super(context, lifecycleHost, container);
    }

    @Override
    public View createView(Data data) {
        // Created once and kept, so each later createView call rebinds the same view.
        if (detailView == null) {
            detailView = new MiniMkdsDetailView(context);
        }

        // 先获取头像地址，再渲染报告详情；失败时不带头像
        MiniMkdsApi.request(false).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>() {

                    @Override
                    public void onFailed(ApiException e) {
                        // On failure the card is still bound, with the user's name and a null
                        // image.
                        applyReport(MiniMkdsDetailRender.this, data,UserSession.get().getUserName(), null);
                    }

                    @Override
                    public void onSuccess(String s) {
                        applyReport(MiniMkdsDetailRender.this, data,UserSession.get().getUserName(), s);
                    }
                });
        // Returned before the request settles, so the fields fill in only when the observer fires.
        return detailView;
    }

    /**
     * Forwards to renderDetail. The name and string arguments pass through unchanged.
     */
    public static void applyReport(MiniMkdsDetailRender render, Data data, String unUsed, String token){
        render.renderDetail(data, unUsed, token);
    }
    public final void renderDetail(Data data, String unUsed, String token) {
        // data.report must be non-null here because its getters are called directly, unlike
        // showShareDialog, which returns on null.
        ExerciseReport report = data.report;
        // Matches the eight-argument bindReport, so the token string goes into the avatar slot and
        // the report's get-report time becomes the deadline shown.
        detailView.bindReport(unUsed, token, report.getSubmitRank(),
                report.getBeatPercentage(), report.getTotalCount(), report.getGetReportTime(),
                () -> {
                    Activity activity = WebViewUtils.getActivity(context);
                    // Sharing needs a BaseActivity for its dialog manager. Under any other host
                    // the click does nothing.
                    if (!(activity instanceof BaseActivity)) {
                        return;
                    }
                    showShareDialog((BaseActivity) activity, report, data.tiCourse);
                }, () -> {
                    Activity activity = WebViewUtils.getActivity(context);
                    // The explanation alert needs an FbActivity for its dialog manager. Otherwise
                    // the click does nothing.
                    if (!(activity instanceof FbActivity)) {
                        return;
                    }
                    FbActivity fbActivity = (FbActivity) activity;
                    // Shows the explanation text from string resources with a "知道了" confirm button
                    // and an empty second button label.
                    AlertDialog.Factory.create(
                            fbActivity, fbActivity.getDialogManager(), "说明",
                            context.getResources().getString(R.string.mini_mkds_explaination_detail),
                            "知道了", "", true, null).show();
                });
    }

    public static class Data extends BaseData {
        public ExerciseReport report;
        public final String tiCourse;

        public Data(String tiCourse, ExerciseReport report) {
            this.tiCourse = tiCourse;
            this.report = report;
        }
    }

    /**
     * Builds a share dialog whose info provider is created for each channel type on demand, and
     * returns silently on a null report.
     */
    public static void showShareDialog(BaseActivity activity, ExerciseReport report, final String tiCourse) {
        if (report == null) {
            return;
        }
        final long exerciseId = report.getExerciseId();
        Function<Integer, ShareHandler.InfoProvider> presenter = type -> ShareHelper.createInfoProvider(() -> {
            ShareInfo shareInfo = new ShareInfo();
            // Every channel first gets the share image built with the true flag.
            shareInfo.setImageUrl(ShareUtils.buildImageUrl(report.getShareUrl(), true));
            // Only for type 5 is the share info filled with a jump link and server request, and
            // the image rebuilt with the false flag.
            if (type == 5) {
                shareInfo.setJumpText("查看报告详情");
                // For example, course "shenlun" and exerciseId 42 give
                // "/shenlun/report/minimkds/42".
                shareInfo.setNativeUrl(String.format("/%s/report/minimkds/%s", tiCourse, exerciseId));
                ShareUtils.RequestBody requestBody = new ShareUtils.RequestBody(2);
                // For "shenlun" the paper id is sent as sheetId; every other course sends the
                // report's sheet id.
                if (TextUtils.equals(tiCourse, "shenlun")) {
                    requestBody.add("sheetId", report.getPaperId());
                } else {
                    requestBody.add("sheetId", report.getSheetId());
                }
                requestBody.add("exerciseId", report.getExerciseId());
                ShareUtils.requestShareInfo(tiCourse, shareInfo, requestBody);
                shareInfo.setImageUrl(ShareUtils.buildImageUrl(report.getShareUrl(), false));
            }

            shareInfo.setFrom(404);
            return shareInfo;
        }, type);
        ShareDialog shareDialog = new ShareDialog(activity, activity.getDialogManager(),
                presenter, ShareDialog.DEFAULT_CHANNELS);
        shareDialog.show(false);
    }

}
