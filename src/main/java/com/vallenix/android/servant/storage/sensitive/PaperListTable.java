/*
 * Caches pages of Paper lists as JSON text in the paper_list table. The label, recommended and
 * sprint setter/getter pairs all go through the private setPaperList and getPaperList, filling
 * whichever of labelId or sprintId they lack with -1, so the three kinds share one table and
 * differ only by those columns. Reads decode the stored JSON through PaperListRowMapper, and the
 * on...Update hooks delete cached rows through the base class's helpers.
 */
package com.vallenix.android.servant.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.paper.Paper;
import com.vallenix.android.uni.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.IGlobalSensitiveTable;
import com.vallenix.android.servant.storage.proto.ILastAnswerSensitiveTable;
import com.vallenix.android.servant.storage.proto.IPaperSensitiveTable;
import com.vallenix.android.servant.storage.proto.IQuizSensitiveTable;
import com.vallenix.android.servant.storage.proto.IUserTable;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PaperListTable extends UniDbTable implements IGlobalSensitiveTable, IPaperSensitiveTable, ILastAnswerSensitiveTable, IQuizSensitiveTable, IUserTable {
    private static final String TABLE_NAME = "paper_list";
    /**
     * The key is (page, courseId, labelId) and leaves out userId and sprintId, so REPLACE keeps
     * one row per page, course and label: a write for user 2 replaces the row written for user 1
     * with the same page, course and label.
     */
    private static final String TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            "page INT NOT NULL, " +
            "courseId INT NOT NULL, " +
            "userId INT NOT NULL, " +
            "labelId INT NOT NULL, " +
            "sprintId INT NOT NULL, " +
            "json TEXT, " +
            "PRIMARY KEY(page, courseId, labelId))";
    private static final int TABLE_VERSION = 14;

    /**
     * -1 stands for no label or no sprint: recommended lists use both defaults, label lists only
     * the sprint default and sprint lists only the label default.
     */
    private static final int DEFAULT_LABEL_ID = -1;
    private static final int DEFAULT_SPRINT_ID = -1;
	
	public PaperListTable() {
		super(TABLE_NAME, TABLE_CREATE_STMT, TABLE_VERSION);
	}

    public void setLabelPaperList(int courseId, int userId, int labelId, int page, List<Paper> papers) {
        setPaperList(courseId, userId, labelId, DEFAULT_SPRINT_ID, page, papers);
    }

    public List<Paper> getLabelPaperList(int courseId, int userId, int labelId, int page) {
        return getPaperList(courseId, userId, labelId, DEFAULT_SPRINT_ID, page);
    }

    public void setRecPaperList(int courseId, int userId, int page, List<Paper> papers) {
        setPaperList(courseId, userId, DEFAULT_LABEL_ID, DEFAULT_SPRINT_ID, page, papers);
    }

    public List<Paper> getRecPaperList(int courseId, int userId, int page) {
        return getPaperList(courseId, userId, DEFAULT_LABEL_ID, DEFAULT_SPRINT_ID, page);
    }

    public void setSprintPaperList(int courseId, int userId, int sprintId, int page, List<Paper> papers) {
        setPaperList(courseId, userId, DEFAULT_LABEL_ID,
                sprintId, page, papers);
    }

    public List<Paper> getSprintPaperList(int courseId, int userId, int sprintId, int page) {
        return getPaperList(courseId, userId, DEFAULT_LABEL_ID, sprintId, page);
    }

    private void setPaperList(int courseId, int userId, int labelId, int sprintId, int page, List<Paper> papers) {
		// REPLACE removes any row clashing on the key before inserting, so rewriting a page
		// overwrites the old list instead of failing.
		String sql = "REPLACE INTO " + TABLE_NAME + " (courseId, userId, labelId, sprintId, page, json) VALUES (?, ?, ?, ?, ?, ?)";
		// The anonymous TypeToken subclass keeps the generic List<Paper> type, which Gson cannot
		// get from List.class because of erasure.
		update(sql, courseId, userId, labelId, sprintId, page, JsonMapper.listToJson(papers, new TypeToken<List<Paper>>() {}));
	}
	
	private List<Paper> getPaperList(int courseId, int userId, int labelId, int sprintId, int page) {
		// All five columns are filtered, so a read returns a row only if its userId and sprintId
		// also match the values last written for that key.
		String sql = "SELECT json FROM " + TABLE_NAME + " WHERE courseId=? AND userId=? AND labelId=? AND sprintId = ? AND page=?";
		return queryForObject(sql, new PaperListRowMapper(), courseId, userId, labelId, sprintId, page);
	}
	
	@Override
	public void onGlobalUpdate(int courseId) {
		deleteItemsWithCourseId(courseId);
	}

	@Override
	public void onLastAnswerUpdate(int quizId, int courseId) {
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
	
    public static class PaperListRowMapper implements RowMapper<List<Paper>> {

        @Override
        public List<Paper> mapRow(Cursor cursor) throws Exception {
        	String paperListJson = cursor.getString(0);
            // A blank stored value gives null, not an empty list.
            return StringUtils.isBlank(paperListJson) ? null : JsonMapper.jsonToList(paperListJson, new TypeToken<List<Paper>>(){});
        }
    }
}
