/*
 * Drives the mini mock-exam report screen on top of the quick exercise report fragment. It builds
 * a custom header and footer from the report, logs events when the report is shown and when
 * sharing starts, and prepares share data. refreshHeader rebinds both existing views from the
 * listener's latest report, which relies on headerView and footerView being the ones created here.
 * The header's explain click opens the explanation dialog through the dialog manager.
 */
package com.vallenix.android.uni.feature.miniMkds.ui;

import android.view.View;

import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.gwy.minimk.report.MiniMkdsExplainationDialog;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareUtils;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.uni.fragment.ExerciseReportQuickFragment;

import unnamed.EventLogger;
import unnamed.ShareTypeConfig;
import unnamed.AppContext;

public class MiniMkdsReportFragment extends ExerciseReportQuickFragment {
    @Override
    public void showReport(ExerciseReport report) {
        super.showReport(report);
        // Logs the answer count after the parent has displayed the report.
        EventLogger.onEvent(10012607L, "用户答题结果", report.getAnswerCount());
    }

    @Override
    public View createHeaderView(ExerciseReport exerciseReport) {
        MiniMkdsReportHeader header = new MiniMkdsReportHeader(getHostActivity());
        // The shared explain listener is passed on, so a tap on the header's explain control opens
        // the dialog.
        header.bindDetailView(exerciseReport, explainListener);
        return header;
    }

    @Override
    public View createFooterView(ExerciseReport exerciseReport) {
        MiniMkdsReportFooter footer = new MiniMkdsReportFooter(getHostActivity());
        footer.bindReport(exerciseReport, answerCardListener);
        if (listener.getRecLecture() != null) {
            footer.bindLecture(listener.getRecLecture());
        }
        return footer;
    }

    @Override
    public ShareInfo requestShareInfo(int shareId) throws Exception {
        EventLogger.onEvent(10012606L);
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setImageUrl(ShareUtils.buildImageUrl(report.getShareUrl(), true));
        if (shareId == 5) {
            shareInfo.setJumpText(AppContext.getInstance().getString(2131690980));
            if (getArguments() != null) {
                shareInfo.setNativeUrl(getArguments().getString("url"));
            }
            ShareUtils.requestShareInfo(getArguments().getString("tiCourse"), shareInfo,
                    new ShareUtils.RequestBody(2).add("sheetId", report.getSheetId()).add("exerciseId", report.getExerciseId()));
            shareInfo.setImageUrl(ShareUtils.buildImageUrl(report.getShareUrl(), false));
        }
        shareInfo.setFrom(404);
        return shareInfo;
    }

    @Override
    public String getReportTypeName() {
        return "MiniMkdsReport";
    }

    @Override
    public int getDefaultSelection() {
        return 0;
    }

    @Override
    public void refreshHeader() {
        ((MiniMkdsReportHeader) headerView).bindDetailView(listener.getExerciseReport(), explainListener);
        ((MiniMkdsReportFooter) footerView).bindReport(listener.getExerciseReport(), answerCardListener);
    }

    @Override
    public View createTitleView(ExerciseReport exerciseReport) {
        return null;
    }

    @Override
    public String getReportTitle() {
        return "模考报告";
    }

    @Override
    public int[] getShareTypes() {
        return ShareTypeConfig.getInstance().getTypes();
    }

    /**
     * Initialized while the fragment is constructed, so it is ready before createHeaderView passes
     * it on.
     */
    private MiniMkdsReportHeader.OnExplainListener explainListener = new MiniMkdsReportHeader.OnExplainListener() {
        @Override
        public void onExplainClick() {
            getDialogManager().show(MiniMkdsExplainationDialog.class);
        }
    };
}
