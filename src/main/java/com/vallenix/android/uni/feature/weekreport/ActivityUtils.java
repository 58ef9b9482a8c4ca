/*
 * Opens the week report screen: builds an explicit intent for WeekReportActivity that carries this
 * week's report info and the previous week's report as extras, then starts it through the
 * inherited startActivity helper.
 */
package com.vallenix.android.uni.feature.weekreport;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.uni.feature.weekreport.activity.WeekReportActivity;
import com.vallenix.android.uni.feature.weekreport.data.WeekReport;
import com.vallenix.android.uni.feature.weekreport.data.WeekReportInfo;

public class ActivityUtils extends com.vallenix.android.uni.util.ActivityUtils {

    public static void toWeekReport(Activity activity, WeekReportInfo weekReportInfo, WeekReport lastWeekReport) {
        Intent intent = new Intent(activity, WeekReportActivity.class);
        // The extra keys are plain strings, so the activity that reads them back must use the same
        // spellings.
        intent.putExtra("week.report.info", weekReportInfo);
        intent.putExtra("last.week.report", lastWeekReport);
        startActivity(activity, intent, true);
    }
}
