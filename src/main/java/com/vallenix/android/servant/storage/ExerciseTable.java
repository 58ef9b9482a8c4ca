/*
 * Stores one Exercise per (courseId, userId, id) key as a JSON string in the content column.
 * setExercise serializes with JsonMapper and getExercise reads back through ExerciseRowMapper.
 * Building an instance registers the table with UniDbProxy, and the IUserTable marker lets
 * onUserClearData empty it.
 */
package com.vallenix.android.servant.storage;

import com.vallenix.android.uni.storage.UniDbTable;
import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.storage.proto.IUserTable;

public class ExerciseTable extends UniDbTable implements IUserTable {
    public static final String EXERCISE_TABLE_NAME = "exercise";
    /**
     * UniDbProxy drops and recreates this table, losing its rows, on any upgrade whose version
     * range covers 6.
     */
    public static final int EXERCISE_TABLE_VERSION = 6;

    public static final String EXERCISE_TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS "
            + EXERCISE_TABLE_NAME
            + " ("
            + "courseId INT NOT NULL,"
            + "userId INT NOT NULL,"
            + "id INT NOT NULL,"
            + "content TEXT,"
            + "PRIMARY KEY(courseId, userId, id))";

    public ExerciseTable() {
        super(EXERCISE_TABLE_NAME, EXERCISE_TABLE_CREATE_STMT, EXERCISE_TABLE_VERSION);
    }

    public Exercise getExercise(int courseId, int userId, int id) {
        String sql = "SELECT content FROM " + tableName() + " WHERE courseId=? AND userId=? AND id=?";
        return queryForObject(sql, new ExerciseRowMapper(), courseId, userId, id);
    }

    public void setExercise(int courseId, int userId, int id, Exercise exercise) {
        // REPLACE overwrites the row with the same primary key, so saving twice for one key keeps
        // only the latest exercise.
        String sql = "REPLACE INTO " + tableName() + " (courseId, userId, id, content) VALUES (?,?,?,?)";
        update(sql, courseId, userId, id, JsonMapper.writeValue(exercise));
    }

    public static class ExerciseRowMapper implements RowMapper<Exercise> {

        @Override
        public Exercise mapRow(Cursor cursor) throws Exception {
            // Index 0 is content, the only column getExercise selects; blank text maps to null
            // instead of being parsed.
            String content = cursor.getString(0);
            if (StringUtils.isBlank(content)) {
                return null;
            }
            return JsonMapper.readValue(content, Exercise.class);
        }
    }
}
