/*
 * Caches one JSON-encoded PaperCount per (quizId, courseId) pair, written with REPLACE and decoded
 * by PaperCountRowMapper. A global update for a course removes the counts of every quiz under that
 * course.
 */
package com.vallenix.android.servant.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.paper.PaperCount;
import com.vallenix.android.uni.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.IGlobalSensitiveTable;

public class PaperCountTable extends UniDbTable implements IGlobalSensitiveTable {
    public static final String TABLE_NAME = "paper_count";
    public static final int TABLE_VERSION = 13;
    public static final String TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + " (courseId INT NOT NULL, "
            + " quizId INT NOT NULL,"
            + " json TEXT, "
            + " PRIMARY KEY(quizId, courseId)"
            + ")";

    public PaperCountTable() {
        super(TABLE_NAME, TABLE_CREATE_STMT, TABLE_VERSION);
    }

    public void set(int quizId, int courseId, PaperCount paperCount) {
        String stmt = "REPLACE INTO " + tableName() + " (quizId, courseId, json) VALUES (?, ?, ?)";
        // The bound values follow the column list order quizId, courseId, json.
        update(stmt, quizId, courseId, JsonMapper.writeValue(paperCount));
    }

    public PaperCount get(int quizId, int courseId) {
        // The WHERE clause names courseId first, so values are bound as (courseId, quizId), the
        // reverse of the parameter order; changing one without the other would swap the two ids.
        String stmt = "SELECT json FROM " + tableName() + " WHERE courseId=? AND quizId=?";
        return queryForObject(stmt, new PaperCountRowMapper(), courseId, quizId);
    }

    @Override
    public void onGlobalUpdate(int courseId) {
        deleteItemsWithCourseId(courseId);
    }

    public static class PaperCountRowMapper implements RowMapper<PaperCount> {

        @Override
        public PaperCount mapRow(Cursor cursor) throws Exception {
            // The json column is looked up by name, so the mapper does not depend on its position
            // in the select list.
            String json = cursor.getString(cursor.getColumnIndex("json"));
            return StringUtils.isBlank(json) ? null : JsonMapper.readValue(json, PaperCount.class);
        }
    }
}
