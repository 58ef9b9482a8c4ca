/*
 * Caches each user's collected questions as JSON in a SQLite table keyed by user, course and
 * question id. Writes go through REPLACE, so storing a Collect under an existing key overwrites
 * the old row. The batch setter wraps the single-row setter in one write transaction. Reads either
 * fetch one row or fetch a batch that is matched back against the requested ids, and the private
 * row mapper decodes every row from its json column. A global update for a course hands that
 * course id to deleteItemsWithCourseId.
 */
package com.vallenix.android.servant.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.IdUtils;
import com.vallenix.android.common.util.SqlUtils;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.Collect;
import com.vallenix.android.servant.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.IGlobalSensitiveTable;
import com.vallenix.android.servant.storage.proto.IUserTable;

import java.util.List;

public class CollectTable extends UniDbTable implements IGlobalSensitiveTable, IUserTable {
    public static final int COLLECT_TABLE_VERSION = 8;
    public static final String COLLECT_TABLE_NAME = "collect";
    public static final String COLLECT_TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS " + COLLECT_TABLE_NAME +
            " (userId INT NOT NULL, courseId INT NOT NULL, questionId INT NOT NULL, json TEXT, " +
            "PRIMARY KEY(userId, courseId, questionId))";

    public CollectTable() {
        super(COLLECT_TABLE_NAME, COLLECT_TABLE_CREATE_STMT, COLLECT_TABLE_VERSION);
    }

    /**
     * Returns an array the same length as questionIds. Rows come from one IN query and are handed
     * to IdUtils.permute together with the requested ids and the output array, with the stripper
     * supplying each row's question id for matching.
     */
    public Collect[] get(int userId, int courseId, int[] questionIds) {
        Collect[] ret;
        // An empty or missing id array short-circuits to an empty result, so no query is issued.
        if (CollectionUtils.isEmpty(questionIds)) {
            ret = new Collect[0];
        } else {
            String sqlCommand = "SELECT json FROM " + tableName() + " WHERE userId=? AND " +
                    "courseId=? AND questionId IN " + SqlUtils.ids2str(questionIds);
            List<Collect> list = query(sqlCommand, new CollectRowMapper(), userId, courseId);
            ret = new Collect[questionIds.length];
            IdUtils.permute(list, questionIds, ret, new IdUtils.IdStripper<Collect>() {
                @Override
                public int strip(Collect item) {
                    return item.getQuestionId();
                }
            });
        }
        return ret;
    }

    public Collect get(int userId, int courseId, int questionId) {
        String sqlCommand = "SELECT json FROM " + tableName() + " WHERE userId=? AND " +
                "courseId=? AND questionId=?";
        return queryForObject(sqlCommand, new CollectRowMapper(), userId, courseId, questionId);
    }

    /**
     * All rows of the batch share one write transaction, opened before the first set and closed
     * with true after the last.
     */
    public void set(int userId, int courseId, Collect[] solutions) {
        beginWriteTransaction();
        for (Collect solution: solutions) {
            set(userId, courseId, solution);
        }
        endWriteTransaction(true);
    }

    /**
     * The question id in the key is read from the Collect itself rather than passed separately, so
     * one object supplies both part of the key and the stored JSON.
     */
    public void set(int userId, int courseId, Collect s) {
        String sqlCommand = "REPLACE INTO " + tableName() + " (userId, courseId, questionId, json)" +
                " VALUES (?, ?, ?, ?)";
        update(sqlCommand, userId, courseId, s.getQuestionId(), JsonMapper.writeValue(s));
    }

    @Override
    public void onGlobalUpdate(int courseId) {
        deleteItemsWithCourseId(courseId);
    }

    private static class CollectRowMapper implements RowMapper<Collect> {

        @Override
        public Collect mapRow(Cursor cursor) throws Exception {
            // Looks the column up by name; a blank json value maps to null instead of being
            // parsed.
            String jsonStr = cursor.getString(cursor.getColumnIndex("json"));
            Collect ret;
            if (StringUtils.isBlank(jsonStr)) {
                ret = null;
            } else {
                ret = JsonMapper.readValue(jsonStr, Collect.class);
            }
            return ret;
        }
    }
}
