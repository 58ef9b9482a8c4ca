/*
 * Caches individual Paper objects as JSON in the paper table, keyed by course, user and paper id.
 * setPaper writes one row with REPLACE, setPapers runs several such writes between the base
 * class's write-transaction calls, and getPaper reads a row back through PaperRowMapper. The
 * on...Update hooks remove cached rows through the base class's delete helpers.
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
import com.vallenix.android.servant.storage.proto.IQuizSensitiveTable;
import com.vallenix.android.servant.storage.proto.IUserTable;

import java.util.List;

public class PaperTable extends UniDbTable implements IGlobalSensitiveTable, ILastAnswerSensitiveTable, IQuizSensitiveTable, IUserTable {

	private final static String PAPER_TABLE_NAME = "paper";
	/**
	 * Rows are unique per (courseId, userId, paperId), so the same paper cached for two users is
	 * stored twice.
	 */
	private final static String PAPER_TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS " + PAPER_TABLE_NAME + " (" +
			"courseId INT NOT NULL, " +
			"userId INT NOT NULL, " +
			"paperId INT NOT NULL, " +
			"json TEXT, " +
			"PRIMARY KEY(courseId, userId, paperId))";
	private final static int PAPER_TABLE_VERSION = 7;
	
	public PaperTable() {
		super(PAPER_TABLE_NAME, PAPER_TABLE_CREATE_STMT, PAPER_TABLE_VERSION);
	}
    
	public void setPaper(int quizId, int userId, Paper paper) {
		// The quizId argument is written into the courseId column, so getPaper must be given the
		// same value; paper.getId() is evaluated before the JSON, so a null paper throws here.
		String sql = "REPLACE INTO " + tableName() + " (courseId, userId, paperId, json) VALUES (?, ?, ?, ?)";
		update(sql, quizId, userId, paper.getId(), JsonMapper.writeValue(paper));
	}
	
	public void setPapers(int quizId, int userId, List<Paper> papers) {
		// The loop runs between beginWriteTransaction and endWriteTransaction(true), grouping all
		// its REPLACE statements together.
		beginWriteTransaction();
		for (Paper paper : papers) {
			// Null entries are skipped because setPaper dereferences paper; a null list throws
			// from the for-each, and an empty one opens and closes the transaction without
			// writing.
			if (paper != null) {
				setPaper(quizId, userId, paper);
			}
		}
		endWriteTransaction(true);
	}
	
	public Paper getPaper(int quizId, int userId, int paperId) {
		String sql = "SELECT json FROM " + tableName() + " WHERE courseId=? AND userId=? AND paperId=?";
		return queryForObject(sql, new PaperRowMapper(), quizId, userId, paperId);
	}
	
	@Override
	public void onGlobalUpdate(int quizId) {
		deleteItemsWithCourseId(quizId);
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
	
    public static class PaperRowMapper implements RowMapper<Paper> {

        @Override
        public Paper mapRow(Cursor cursor) throws Exception {
        	String paperJson = cursor.getString(0);
            // A blank json column yields null instead of a Paper.
            return StringUtils.isBlank(paperJson) ? null : JsonMapper.readValue(paperJson, Paper.class);
        }
    }
}
