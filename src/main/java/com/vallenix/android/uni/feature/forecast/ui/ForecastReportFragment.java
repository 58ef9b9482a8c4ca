/*
 * Shows a forecast score report by reusing the mock-exam report fragment and adding an assistant
 * entrance button in its header. newInstance packs the exam data, position report, full-report
 * flag and assistant info into the arguments bundle. onActivityCreated reads the assistant info
 * back before the parent's setup runs. fillTitleBar binds the title and then shows the entrance.
 */
package com.vallenix.android.uni.feature.forecast.ui;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.business.advert.assistant.AssistantEntranceInfo;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.gwy.mkds.data.Jam;
import com.vallenix.android.gwy.mkds.data.PositionReport;
import com.vallenix.android.uni.feature.mkds.fragment.MkdsReportFragment;

import unnamed.Router;
import unnamed.TimeFormatter;

public class ForecastReportFragment extends MkdsReportFragment {
    /**
     * Read from the arguments in onActivityCreated. It stays null when no assistant info was
     * passed, and then no header button is set.
     */
    private AssistantEntranceInfo assistantInfo;

    /**
     * The assistant key here must match the one read in onActivityCreated. The assistant info and
     * exam data go in as Serializable, the position report as Parcelable.
     */
    public static ForecastReportFragment newInstance(Jam jam, PositionReport positionReport,
                                                     boolean isFullReport, AssistantEntranceInfo assistantInfo) {
        ForecastReportFragment reportFragment = new ForecastReportFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mkds.data", jam);
        bundle.putParcelable("mkds.position.score", positionReport);
        bundle.putBoolean("is.full.report", isFullReport);
        bundle.putSerializable("preparation.counselor.entrance.bean", assistantInfo);
        reportFragment.setArguments(bundle);

        return reportFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Done before calling super so the field is already populated when the parent's setup
        // runs.
        assistantInfo = (AssistantEntranceInfo) getArguments().getSerializable("preparation.counselor.entrance.bean");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void fillTitleBar(Jam jam, ExerciseReport report) {
        // The title is set only when both titleView and jam are present. The assistant entrance is
        // handled either way.
        if (titleView != null && jam != null) {
            String bigClassName = getResources().getString(2131689970);
            String tip = getResources().getString(2131689969);
            // The last title part is the report's start and end times turned into one range
            // string.
            titleView.bindTitle(bigClassName, jam.getSubject(), tip,
                    TimeFormatter.formatRange(report.getJamStartTime(), report.getJamEndTime()));
        }
        showAssistantEntrance(assistantInfo);
    }

    @Override
    public int refreshFooter() {
        return 2131689967;
    }

    @Override
    public String getShareTitle() {
        return String.format("我在粉笔进行了估分，晒晒我的估分报告");
    }

    /**
     * Does nothing for null input. Otherwise it passes the show flag and picture URL to the header
     * button and sends a click to the info's link.
     */
    protected void showAssistantEntrance(AssistantEntranceInfo assistantEntranceInfo) {
        if (assistantEntranceInfo == null) {
            return;
        }

        setHeaderButton(assistantEntranceInfo.isShow(), assistantEntranceInfo.getPicUrl(), v -> {
            openAssistantLink(assistantEntranceInfo, v);
        });
    }

    private void openAssistantLink(AssistantEntranceInfo entranceInfo, View view){
        // The clicked view is not used. Only the link is opened, through the router, with this
        // fragment's context.
        Router.getInstance().open(getContext(), entranceInfo.getLink());
    }

    @Override
    public boolean isMemberBannerEnabled() {
        // Turns off the parent's member banner for forecast reports.
        return false;
    }
}
