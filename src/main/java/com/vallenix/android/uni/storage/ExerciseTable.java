/*
 * Caches individual exercises as JSON text, keyed by course, user and exercise id. setExercise
 * serializes an Exercise with GsonHelper and stores it with REPLACE. getExercise selects the
 * content column for the exact key and decodes it through ExerciseMapper. Writing twice for the
 * same three ids keeps only the latest JSON.
 */
package com.vallenix.android.uni.storage;

import android.database.Cursor;

import com.vallenix.android.business.question.data.Exercise;

import unnamed.CursorMapper;
import unnamed.DbTable;
import unnamed.GsonHelper;
import unnamed.StringUtils;

public class ExerciseTable extends UniDbTable implements DbTable {
    public static final String EXERCISE_TABLE_NAME = "exercise";
    public static final String EXERCISE_TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS exercise ("
            + "courseId INT NOT NULL,"
            + "userId INT NOT NULL,"
            + "id INT NOT NULL,"
            + "content TEXT,"
            + "PRIMARY KEY(courseId, userId, id)"
            + ")";
    public static final int EXERCISE_TABLE_VERSION = 6;

    public ExerciseTable() {
        super(EXERCISE_TABLE_NAME, EXERCISE_TABLE_CREATE_STMT, EXERCISE_TABLE_VERSION);
    }

    /**
     * All three ids must match, so the same exerciseId under another course or user is a different
     * row.
     */
    public Exercise getExercise(int courseId, int userId, int exerciseId) {
        String sql = "SELECT content FROM exercise WHERE courseId=? AND userId=? AND id=?";
        return queryForObject(sql, new ExerciseMapper(), courseId, userId, exerciseId);
    }

    public void setExercise(int courseId, int userId, int exerciseId, Exercise exercise) {
        // REPLACE relies on the primary key (courseId, userId, id) to overwrite an existing entry
        // instead of failing on a duplicate.
        String sql = "REPLACE INTO exercise (courseId, userId, id, content) VALUES (?,?,?,?)";
        update(sql, courseId, userId, exerciseId, GsonHelper.toJson(exercise));
    }

    public static final class ExerciseMapper implements CursorMapper {
        @Override
        public final Object map(final Cursor cursor) throws Exception {
            // Only content is selected, so column 0 is read; empty text maps to null rather than
            // an Exercise.
            String content = cursor.getString(0);
            if (StringUtils.isEmpty(content)) {
                return null;
            }
            return GsonHelper.fromJson(content, Exercise.class);
        }
    }
}
