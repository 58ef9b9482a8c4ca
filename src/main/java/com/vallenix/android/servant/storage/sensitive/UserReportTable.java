/*
 * Caches one SimpleUserReport per course and user as JSON in the user_report table. setUserReport
 * overwrites with REPLACE, getUserReport reads the row back through UserReportRowMapper, and the
 * hooks delete cached reports through the base class's helpers when a last commit or quiz changes.
 */
package com.vallenix.android.servant.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.protal.SimpleUserReport;
import com.vallenix.android.uni.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.ILastCommitSensitiveTable;
import com.vallenix.android.servant.storage.proto.IQuizSensitiveTable;
import com.vallenix.android.servant.storage.proto.IUserTable;

public class UserReportTable extends UniDbTable implements ILastCommitSensitiveTable, IQuizSensitiveTable, IUserTable {
	private final static String USER_REPORT_TABLE_NAME = "user_report";
	/**
	 * With the key (courseId, userId), each user keeps at most one report per course; a newer set
	 * replaces the older report.
	 */
	private final static String USER_REPORT_TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS " + USER_REPORT_TABLE_NAME + " (" +
			"courseId INT NOT NULL, " +
			"userId INT NOT NULL, " +
			"json TEXT, " +
			"PRIMARY KEY(courseId, userId))";
	private final static int USER_REPORT_TABLE_VERSION = 12;
	
	public UserReportTable() {
		super(USER_REPORT_TABLE_NAME, USER_REPORT_TABLE_CREATE_STMT, USER_REPORT_TABLE_VERSION);
	}

	public void setUserReport(int quizId, int userId, SimpleUserReport userReport) {
		String sql = "REPLACE INTO " + USER_REPORT_TABLE_NAME + " (courseId, userId, json) VALUES (?, ?, ?)";
		// The quizId parameter fills the courseId column, so getUserReport must be called with the
		// same value.
		update(sql, quizId, userId, JsonMapper.writeValue(userReport));
	}
	
	public SimpleUserReport getUserReport(int quizId, int userId) {
		String sql = "SELECT json FROM " + USER_REPORT_TABLE_NAME + " WHERE courseId=? AND userId=? ";
		return queryForObject(sql, new UserReportRowMapper(), quizId, userId);
	}
	
	@Override
	public void onLastCommitUpdate(int quizId, int courseId) {
		deleteItems(quizId, courseId);
	}

	@Override
	public void onQuizUpdate(int userId) {
		deleteItemsWithUserId(userId);
	}

	@Override
	public void onQuizUpdate(int courseId, int userId) {
		deleteItems(courseId, userId);
	}
	
    public static class UserReportRowMapper implements RowMapper<SimpleUserReport> {

        @Override
        public SimpleUserReport mapRow(Cursor cursor) throws Exception {
        	String userReportJson = cursor.getString(0);
            // A blank stored value maps to null instead of a report.
            return StringUtils.isBlank(userReportJson) ? null : JsonMapper.readValue(userReportJson, SimpleUserReport.class);
        }
    }
}
