/*
 * Keeps, for each course and exercise, an int array of question types stored as JSON text. set
 * serializes the array and writes it with REPLACE, and get reads it back through
 * QuestionTypeRowMapper.
 */
package com.vallenix.android.servant.storage;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.storage.proto.IUserTable;
import com.vallenix.android.uni.storage.UniDbTable;

public class ExerciseQuestionTypeTable extends UniDbTable implements IUserTable {

    public static final String QUESTION_TYPE_TABLE_NAME = "question_type";
    public static final int QUESTION_TYPE_TABLE_VERSION = 6;

    /**
     * The key is (courseId, exerciseId) with no user column, so a stored array is shared across
     * users.
     */
    public static final String QUESTION_TYPE_TABLE_CREATE_STMT =
            "CREATE TABLE IF NOT EXISTS " + QUESTION_TYPE_TABLE_NAME
                    + " (courseId INT NOT NULL, exerciseId INT NOT NULL, types TEXT, "
                    + "PRIMARY KEY(courseId, exerciseId))";

    public ExerciseQuestionTypeTable() {
        super(QUESTION_TYPE_TABLE_NAME, QUESTION_TYPE_TABLE_CREATE_STMT, QUESTION_TYPE_TABLE_VERSION);
    }

    public int[] get(int courseId, int exerciseId) {
        String sql = "SELECT types FROM " + QUESTION_TYPE_TABLE_NAME + " WHERE courseId=? AND exerciseId=?";
        return queryForObject(sql, new QuestionTypeRowMapper(), courseId, exerciseId);
    }

    public void set(int courseId, int exerciseId, int[] types) {
        // REPLACE overwrites any earlier array for the same course and exercise.
        String sql = "REPLACE INTO " + QUESTION_TYPE_TABLE_NAME + " (courseId, exerciseId, types) VALUES (?,?,?)";
        update(sql, courseId, exerciseId, JsonMapper.writeValue(types));
    }

    public static class QuestionTypeRowMapper implements RowMapper<int[]> {
        @Override
        public int[] mapRow(Cursor cursor) throws Exception {
            // Column 0 is the only column the SELECT returns, and JsonMapper parses it straight
            // into int[] with no blank check.
            String json = cursor.getString(0);
            return JsonMapper.readValue(json, int[].class);
        }
    }

}
