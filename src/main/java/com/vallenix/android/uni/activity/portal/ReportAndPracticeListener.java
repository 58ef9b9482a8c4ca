/*
 * Routes the three report-and-practice header buttons. The report and quick-practice buttons each
 * log an event and open their page for the activity's current course. The PK button logs an event
 * and hands off to UniHomeActivity.showMkdsPk, which shows a progress dialog before requesting
 * position info.
 */
package com.vallenix.android.uni.activity.portal;

import com.vallenix.android.uni.ui.home.ReportAndPracticeView;

import unnamed.ExamLauncher;
import unnamed.StatsTracker;

final class ReportAndPracticeListener implements ReportAndPracticeView.ReportAndPracticeClickListener
{
    private UniHomeActivity activity;
    
    ReportAndPracticeListener(final UniHomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onReportClick() {
        StatsTracker.getInstance().onEvent(this.activity.getBaseContext(), "fb_home_data_report");
        ExamLauncher.toReport(this.activity.getBaseActivity(), this.activity.getCourseId());
    }
    
    @Override
    public final void onPracticeClick() {
        StatsTracker.getInstance().onEvent(this.activity.getBaseContext(), "fb_home_quick_start");
        ExamLauncher.toQuickPractice(this.activity.getBaseActivity(), this.activity.getCourseId(), 1);
    }
    
    @Override
    public final void onPkClick() {
        StatsTracker.getInstance().trackEvent("online_pk", "open", "");
        UniHomeActivity.showMkdsPk(this.activity);
    }
}
