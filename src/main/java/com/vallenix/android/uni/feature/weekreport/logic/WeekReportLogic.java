/*
 * Reads and caches week reports per course and user in a key-value store: getFromServerIfNeeded
 * tries the store under genId's key and falls back to a server call, and that call's API object
 * saves the decoded report back under the same key. The instance is created lazily on the first
 * getInstance and shared by all callers. It keeps no state of its own, and each read or write
 * opens a new KvDb over KvDbBean. Reads use the current course prefix, while saves use the course
 * the request was built with.
 */
package com.vallenix.android.uni.feature.weekreport.logic;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.uni.feature.weekreport.api.WeekReportApi;
import com.vallenix.android.uni.feature.weekreport.data.WeekReport;
import com.vallenix.android.uni.logic.BaseLogic;
import com.vallenix.android.uni.logic.CourseManager;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.storage.KvDb;
import com.vallenix.android.essay.storage.table.KvDbBean;

public class WeekReportLogic extends BaseLogic {
    
    public static final String KEY_WEEK_REPORT_DETAIL = "week.report.detail";
    
    private static WeekReportLogic instance;
    
    public static WeekReportLogic getInstance() {
        if (instance == null) {
            synchronized (WeekReportLogic.class) {
                if (instance == null) {
                    instance = new WeekReportLogic();
                }
            }
        }
        return instance;
    }
    
    /**
     * 优先从本地获取周报内容，本地无数据时，从server获取
     */
    public WeekReport getFromServerIfNeeded(String weekId, String weekReportVersion) throws ApiException, RequestAbortedException {
        // A null from the store is the only case that triggers the network call; errors from that
        // call propagate to the caller.
        WeekReport weekReport = getFromLocal(weekId, weekReportVersion);
        if (weekReport == null) {
            weekReport = getFromServerSync(weekId, weekReportVersion);
        }
        return weekReport;
    }
    
    public WeekReport getFromLocal(String weekId, String weekReportVersion) {
        KvDb db = new KvDb(KvDbBean.class);
        // The course part is the current course prefix, so a report saved under another course's
        // prefix is not found here.
        return db.getObj(genId(weekId, weekReportVersion, CourseManager.getInstance().getCurrCoursePrefix()), WeekReport.class);
    }
    
    public void saveLocal(WeekReport weekReport, String weekReportVersion, String weekId, String course) {
        KvDb db = new KvDb(KvDbBean.class);
        db.set(genId(weekId, weekReportVersion, course), weekReport);
    }
    
    public WeekReport getFromServerSync(String weekId, String weekReportVersion) throws RequestAbortedException, ApiException {
        // The API's afterDecode stores the result, so once this returns the report can also be
        // read through getFromLocal while the same course is current.
        WeekReport weekReport = new WeekReportApi(weekId, weekReportVersion, CourseManager.getInstance().getCurrCoursePrefix()).syncCall(null);
        return weekReport;
    }
    
    /**
     * The store key of a week's report of the current course for the user (the user key names
     * the same user that genId reads).
     */
    public static String buildKey(String weekId, String weekReportVersion, String userKey) {
        // Both this and getFromLocal pass the current course prefix to genId, so the key equals
        // the one getFromLocal reads for the same week and version.
        return getInstance().genId(weekId, weekReportVersion, CourseManager.getInstance().getCurrCoursePrefix());
    }

    /** A week's report, from the store or else from the server. */
    public static WeekReport getReport(String weekId, String weekReportVersion) throws ApiException, RequestAbortedException {
        return getInstance().getFromServerIfNeeded(weekId, weekReportVersion);
    }

    public String genId(String weekId, String weekReportVersion, String course) {
        // The parts are joined with dashes: course "gk", week "12", version "3" and user 100 give
        // "week.report.detail-gk-12-3-100".
        return String.format("%s-%s-%s-%s-%s", KEY_WEEK_REPORT_DETAIL,
                course, weekId, weekReportVersion, UserLogic.getInstance().getUserIdNotException());
    }

}
