/*
 * Persists ExerciseReport objects as JSON text keyed by course, user and exercise, using the
 * UniDbTable query and update helpers. setReport serializes the report and writes it with REPLACE,
 * so a later write for the same key overwrites the earlier one. getReport selects only the content
 * column and lets ExerciseReportRowMapper turn it back into an object.
 */
package com.vallenix.android.servant.storage;

import com.vallenix.android.uni.storage.UniDbTable;
import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.question.report.ExerciseReport;
import com.vallenix.android.servant.storage.proto.IUserTable;

public class ExerciseReportTable extends UniDbTable implements IUserTable {

    public static final String EXERCISE_REPORT_TABLE_NAME = "exercise_report";
    public static final int EXERCISE_REPORT_TABLE_VERSION = 13;

    /**
     * The column named id holds the exerciseId passed to getReport and setReport.
     */
    public static final String CREATE_EXERCISE_REPORT_TABLE_STMT =
            "CREATE TABLE IF NOT EXISTS " + EXERCISE_REPORT_TABLE_NAME
                    + " (courseId INT NOT NULL,"
                    + "userId INT NOT NULL,"
                    + "id INT NOT NULL,"
                    + "content TEXT,"
                    + "PRIMARY KEY(courseId, userId, id))";

    public ExerciseReportTable() {
        super(EXERCISE_REPORT_TABLE_NAME, CREATE_EXERCISE_REPORT_TABLE_STMT,
                EXERCISE_REPORT_TABLE_VERSION);
    }

    public ExerciseReport getReport(int courseId, int userId, int exerciseId) {
        String sql = "SELECT content FROM " + EXERCISE_REPORT_TABLE_NAME + " WHERE courseId=? AND userId=? AND id=?";
        // The three arguments bind in order to courseId, userId and id.
        return queryForObject(sql, new ExerciseReportRowMapper(), courseId, userId, exerciseId);
    }

    public void setReport(int courseId, int userId, int exerciseId, ExerciseReport report) {
        String sql = "REPLACE INTO "
                + EXERCISE_REPORT_TABLE_NAME + " (courseId, userId, id, content) VALUES (?,?,?,?)";
        update(sql, courseId, userId, exerciseId, JsonMapper.writeValue(report));
    }

    public static class ExerciseReportRowMapper implements RowMapper<ExerciseReport> {
        @Override
        public ExerciseReport mapRow(Cursor cursor) throws Exception {
            String content = cursor.getString(0);
            // Blank or null content yields null instead of a parse attempt.
            return StringUtils.isBlank(content) ? null : JsonMapper.readValue(content, ExerciseReport.class);
        }
    }

}
