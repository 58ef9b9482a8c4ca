/*
 * Maps one brief mock-exam report of the signed-in user to a row of mkds_brief_report. The uid,
 * course id, report id and start time are kept as columns, and the whole report is kept as Gson
 * JSON in value. The string primary key and the unique index cover the same three ids, so a user
 * has at most one row per course and report.
 */
package com.vallenix.android.uni.feature.mkds.storage.table;

import com.vallenix.android.gwy.mkds.data.BriefReport;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import unnamed.JsonUtils;
import unnamed.UserSession;

@DatabaseTable(tableName = "mkds_brief_report")
public class MkdsBriefReportBean {

    // column key
    public static final String KEY_UID = "uid";
    public static final String KEY_COURSE_ID = "courseId";
    public static final String KEY_START_TIME = "startTime";

    @DatabaseField(id = true)
    protected String id;

    @DatabaseField(uniqueIndexName = "uid_courseId_mkdsId")
    public long uid;

    @DatabaseField(uniqueIndexName = "uid_courseId_mkdsId")
    public long courseId;

    @DatabaseField(uniqueIndexName = "uid_courseId_mkdsId")
    public long mkdsId;

    @DatabaseField
    public long startTime;

    @DatabaseField
    public String value;

    // OrmLite 框架需要 默认构造函数
    public MkdsBriefReportBean() {}

    public MkdsBriefReportBean(BriefReport briefReport) {
        uid = UserSession.getInstance().getUserId();
        courseId = briefReport.getCourseId();
        mkdsId = briefReport.getId();
        startTime = briefReport.getStartTime();
        value = JsonUtils.getGson().toJson(briefReport);
        // This is computed last because genId reads uid, courseId and mkdsId; uid 12, course 3 and
        // report 45 give "12_3_45".
        id = genId();
    }

    public String genId() {
        return String.format("%s_%s_%s", uid, courseId, mkdsId);
    }
}
