package com.vallenix.android.uni.feature.weekreport.api;

import com.vallenix.android.uni.constant.CourseUrl;

/** The urls of the week test reports under the current course. */
final class ApiUrl extends CourseUrl {

    /** The trend of the weeks up to the latest one; the id names the set (weeks, version and user). */
    static String historyWeekReports(String weekInfoId, String latestWeekId) {
        return String.format("%s/week_reports/history?id=%s&latestWeek=%s", getPrefix(), weekInfoId, latestWeekId);
    }

    /** One week's report; the id joins the user and the report version. */
    static String weekReport(String week, String userVersion) {
        return String.format("%s/week_reports/%s?version=%s", getPrefix(), week, userVersion);
    }
}
