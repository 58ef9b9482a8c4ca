/*
 * Caches papers as JSON per course, user and paper id. setPaper writes one paper with REPLACE
 * under the id the paper reports. setPapers batches those writes in a write transaction. getPaper
 * reads one back through PaperMapper. The three update callbacks evict rows at different scopes: a
 * whole course, one course and user, or one user across all courses.
 */
package com.vallenix.android.uni.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.module.ti.model.Paper;
import com.vallenix.android.uni.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.ILastAnswerSensitiveTable;

import java.util.List;

import unnamed.CursorMapper;
import unnamed.DbTable;
import unnamed.GlobalUpdateListener;
import unnamed.GsonHelper;
import unnamed.LastAnswerUpdateListener;
import unnamed.StringUtils;

public class PaperTable extends UniDbTable implements GlobalUpdateListener, LastAnswerUpdateListener, DbTable,
        ILastAnswerSensitiveTable {
    private static final String TABLE_NAME = "paper";
    private static final String TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS paper (" +
            "courseId INT NOT NULL, " +
            "userId INT NOT NULL, " +
            "paperId INT NOT NULL, " +
            "json TEXT, " +
            "PRIMARY KEY(courseId, userId, paperId)" +
            ")";
    private static final int TABLE_VERSION = 7;

    public PaperTable() {
        super(TABLE_NAME, TABLE_CREATE_STMT, TABLE_VERSION);
    }

    public void setPaper(int courseId, int userId, Paper paper) {
        update("REPLACE INTO " + tableName() + " "
                + "(courseId, userId, paperId, json) VALUES "
                + "(?, ?, ?, ?)", courseId, userId, paper.getId(),
                GsonHelper.toJson(paper));
    }

    /**
     * Null entries in the list are skipped rather than passed to setPaper, which would call getId
     * on them.
     */
    public void setPapers(int courseId, int userId, List<Paper> papers) {
        beginWriteTransaction();
        for (Paper paper : papers) {
            if (paper != null) {
                setPaper(courseId, userId, paper);
            }
        }
        endWriteTransaction(true);
    }

    /**
     * Returns null when no row matches or the stored json is empty.
     */
    public Paper getPaper(int courseId, int userId, int paperId) {
        String sql = "SELECT json FROM " + tableName() + " WHERE "
                + "courseId=? AND userId=? AND paperId=?";
        return queryForObject(sql, new PaperMapper(), courseId, userId, paperId);
    }

    public static final class PaperMapper implements CursorMapper {
        @Override
        public final Object map(final Cursor cursor) throws Exception {
            String content = cursor.getString(0);
            return StringUtils.isEmpty(content) ? null : GsonHelper.fromJson(content, Paper.class);
        }
    }

    @Override
    public void onGlobalUpdate(int courseId) {
        deleteItemsWithCourseId(courseId);
    }

    /**
     * Clears only this user's papers in this course, leaving other users' cached papers intact.
     */
    @Override
    public void onLastAnswerUpdate(int courseId, int userId) {
        deleteItems(courseId, userId);
    }

    /**
     * Not tied to a course, so it evicts every paper cached for the user across all courses.
     */
    public void onQuizUpdate(int userId) {
        deleteItemsWithUserId(userId);
    }
}
