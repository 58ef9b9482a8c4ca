/*
 * Stores each user's collect records for questions as JSON, one row per user, course and question.
 * Single writes use REPLACE; the array write groups them inside one write transaction. Reads come
 * back as one record or as an array aligned with the requested question ids. A course-wide update
 * clears the course's rows for every user.
 */
package com.vallenix.android.uni.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.servant.data.Collect;
import com.vallenix.android.uni.storage.UniDbTable;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.CursorMapper;
import unnamed.DbTable;
import unnamed.GlobalUpdateListener;
import unnamed.GsonHelper;
import unnamed.IdArrayUtils;
import unnamed.IdGetter;
import unnamed.StringUtils;

public class CollectTable extends UniDbTable implements GlobalUpdateListener, DbTable {
    public static final String COLLECT_TABLE_NAME = "collect";
    public static final String COLLECT_TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS collect" +
            " ("
            + "userId INT NOT NULL, "
            + "courseId INT NOT NULL, "
            + "questionId INT NOT NULL, "
            + "json TEXT, "
            + "PRIMARY KEY(userId, courseId, questionId)"
            + ")";
    public static final int COLLECT_TABLE_VERSION = 8;

    public CollectTable() {
        super(COLLECT_TABLE_NAME, COLLECT_TABLE_CREATE_STMT, COLLECT_TABLE_VERSION);
    }

    /**
     * An empty or absent id array returns a zero-length array without touching the database.
     * Otherwise one IN query fetches all matches. The result array is as long as the request and
     * its slots start null. For ids {7, 3, 9} with rows only for 3 and 9, slot 0 can stay null.
     */
    public Collect[] get(int userId, int courseId, int[] questionIds) {
        Collect[] collects;
        if (CollectionUtils.isEmpty(questionIds)) {
            collects = new Collect[0];
        } else {
            List<Collect> tmpCollects = query("SELECT json FROM " + tableName() + " WHERE "
                    + "userId=? AND courseId=? AND questionId IN " + IdArrayUtils.toInClause(questionIds),
                    new CollectMapper(), userId, courseId);
            // Sized to the request, not to the rows found, so callers can index it by the position
            // of each requested id.
            collects = new Collect[questionIds.length];
            // place the results in the order of the requested question ids
            IdArrayUtils.fillInOrder(tmpCollects, questionIds, collects, new IdGetter() {
                @Override
                public final int getId(Object t) {
                    return ((Collect) t).getQuestionId();
                }
            });
        }
        return collects;
    }

    public Collect get(int userId, int courseId, int questionId) {
        String sql = "SELECT json FROM " + tableName() + " WHERE "
                + "userId=? AND courseId=? AND questionId=?";
        return queryForObject(sql, new CollectMapper(), userId, courseId, questionId);
    }

    /**
     * Each element goes through the single-row set. Wrapping them in one write transaction commits
     * the batch together rather than once per row.
     */
    public void set(int userId, int courseId, Collect[] collects) {
        beginWriteTransaction();
        for (Collect c : collects) {
            set(userId, courseId, c);
        }
        endWriteTransaction(true);
    }

    public void set(int userId, int courseId, Collect collect) {
        // The question id comes from the Collect itself, so REPLACE overwrites any earlier record
        // for that user, course and question.
        update("REPLACE INTO " + tableName() + " (userId, courseId, questionId, json) VALUES (?, ?, ?, ?)",
                userId, courseId, collect.getQuestionId(), GsonHelper.toJson(collect));
    }

    /**
     * Drops cached collects for the course across all users, since the listener receives only a
     * course id.
     */
    @Override
    public void onGlobalUpdate(int courseId) {
        deleteItemsWithCourseId(courseId);
    }

    static final class CollectMapper implements CursorMapper {

        @Override
        public final Object map(final Cursor cursor) throws Exception {
            // Looks up the json column by name rather than by position; empty text yields null.
            String content = cursor.getString(cursor.getColumnIndex("json"));
            return StringUtils.isEmpty(content) ? null : GsonHelper.fromJson(content, Collect.class);
        }
    }
}
