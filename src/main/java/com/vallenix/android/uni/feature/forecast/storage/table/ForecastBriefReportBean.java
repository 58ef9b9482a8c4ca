/*
 * Stores one BriefReport per user, course and forecast as an ORMLite row whose value holds the
 * report as JSON. The constructor fills the three key columns and then derives the primary key
 * from them.
 */
package com.vallenix.android.uni.feature.forecast.storage.table;

import com.vallenix.android.gwy.mkds.data.BriefReport;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import unnamed.JsonUtils;
import unnamed.UserSession;

@DatabaseTable(tableName = "forecast_brief_report")
public class ForecastBriefReportBean {

    public static final String KEY_UID = "uid";
    public static final String KEY_COURSE_ID = "courseId";
    public static final String KEY_FORECAST_ID = "forecastId";
    public static final String KEY_START_TIME = "startTime";
    public static final String KEY_ID = "id";

    /**
     * The primary key must equal genId's output for the row's uid, courseId and forecastId.
     */
    @DatabaseField(id = true)
    protected String id;

    /**
     * The unique index over these three columns rejects a second row for the same triple.
     */
    @DatabaseField(uniqueIndexName = "uid_courseId_forecastId")
    public long uid;
    @DatabaseField(uniqueIndexName = "uid_courseId_forecastId")
    public long courseId;
    @DatabaseField(uniqueIndexName = "uid_courseId_forecastId")
    public long forecastId;
    @DatabaseField
    public long startTime;

    @DatabaseField
    public String value;

    /**
     * ORMLite needs a no-argument constructor to build rows when reading.
     */
    public ForecastBriefReportBean() {
    }

    public ForecastBriefReportBean(BriefReport briefReport) {
        this.uid = UserSession.getInstance().getUserId();
        this.courseId = briefReport.getCourseId();
        this.forecastId = briefReport.getId();
        this.startTime = briefReport.getStartTime();
        this.value = JsonUtils.getGson().toJson(briefReport);
        // The id is built last because genId reads uid, courseId and forecastId; for example 7, 3
        // and 12 give "7_3_12".
        this.id = genId();
    }

    public String genId() {
        return String.format("%s_%s_%s", uid, courseId, forecastId);
    }
}
