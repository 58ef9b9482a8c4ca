/*
 * Stores per-question local state as JSON, one row per (exerciseId, questionId) pair. setData
 * serializes through ExerciseLocalData.writeJson and upserts the row. getData maps the json column
 * back into an object through ExerciseLocalDataRowMapper, and deleteData clears every question of
 * one exercise at once.
 */
package com.vallenix.android.uni.storage;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.question.ExerciseLocalData;
import com.vallenix.android.servant.storage.proto.IUserTable;

public class ExerciseLocalDataTable extends UniDbTable implements IUserTable {

    private static final String TABLE_NAME = "exercise_local_data";
    private static final int TABLE_VERSION = 18;
    /**
     * Because the primary key is composite, the REPLACE in setData overwrites one question without
     * touching the other questions of the same exercise.
     */
    private static final String TABLE_CREATE_STMT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (exerciseId INT NOT NULL, questionId INT NOT NULL, json TEXT, "
            + "PRIMARY KEY(exerciseId, questionId))";

    public ExerciseLocalDataTable() {
        super(TABLE_NAME, TABLE_CREATE_STMT, TABLE_VERSION);
    }

    /**
     * Each question is written as its own row, and writing the same pair again replaces its
     * previous JSON.
     */
    public void setData(int exerciseId, int questionId, ExerciseLocalData data) {
        String sql = "REPLACE INTO " + TABLE_NAME + " (exerciseId, questionId, json) VALUES (?, ?, ?)";
        // data must be non-null, since writeJson is called on it.
        update(sql, exerciseId, questionId, data.writeJson());
    }

    /**
     * Both ids are bound in placeholder order, and the row mapper turns the single selected json
     * column into an object.
     */
    public ExerciseLocalData getData(int exerciseId, int questionId) {
        String sql = "SELECT json FROM " + TABLE_NAME + " WHERE exerciseId=? AND questionId=? ";
        return queryForObject(sql, new ExerciseLocalDataRowMapper(), exerciseId, questionId);
    }

    /**
     * Removes the rows of every question in the exercise.
     */
    public void deleteData(int exerciseId) {
        // Filtering on exerciseId alone matches every questionId stored under that exercise.
        String sql = "DELETE FROM " + TABLE_NAME + " WHERE exerciseId=?";
        update(sql, exerciseId);
    }

    public static class ExerciseLocalDataRowMapper implements RowMapper<ExerciseLocalData> {
        @Override
        public ExerciseLocalData mapRow(Cursor cursor) throws Exception {
            // Column 0 is json, the only column that getData selects.
            String content = cursor.getString(0);
            // Blank content maps to null rather than an empty object.
            return StringUtils.isBlank(content) ? null : JsonMapper.parseJsonObject(content, ExerciseLocalData.class);
        }
    }
}
