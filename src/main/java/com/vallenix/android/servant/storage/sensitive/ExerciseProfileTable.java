/*
 * Caches one ExerciseHistory per course and user as JSON, keyed by (courseId, userId) and
 * overwritten with REPLACE on each save. Reads decode the json column back through the nested row
 * mapper. The table listens to five kinds of per-user change: collect, error, last commit, note
 * and last answer. Each hook passes the course and user to deleteItems, so a stored profile for
 * them does not outlive any of those changes until a fresh one is saved.
 */
package com.vallenix.android.servant.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.list.ExerciseHistory;
import com.vallenix.android.uni.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.ICollectSensitiveTable;
import com.vallenix.android.servant.storage.proto.IErrorSensitiveTable;
import com.vallenix.android.servant.storage.proto.ILastAnswerSensitiveTable;
import com.vallenix.android.servant.storage.proto.ILastCommitSensitiveTable;
import com.vallenix.android.servant.storage.proto.INoteSensitiveTable;
import com.vallenix.android.servant.storage.proto.IUserTable;

public class ExerciseProfileTable extends UniDbTable implements ILastCommitSensitiveTable,
        ILastAnswerSensitiveTable, IErrorSensitiveTable, ICollectSensitiveTable, INoteSensitiveTable, IUserTable {
    private static final int EXERCISE_PROFILE_TABLE_VERSION = 7;
    private static final String EXERCISE_PROFILE_TABLE_NAME = "exercise_profile";
    private static final String EXERCISE_PROFILE_TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS " + EXERCISE_PROFILE_TABLE_NAME +
            " (courseId INT NOT NULL, userId INT NOT NULL, json TEXT, PRIMARY KEY(courseId, userId))";

    public ExerciseProfileTable() {
        super(EXERCISE_PROFILE_TABLE_NAME, EXERCISE_PROFILE_TABLE_CREATE_STMT, EXERCISE_PROFILE_TABLE_VERSION);
    }

    public void setExerciseProfile(int courseId, int userId, ExerciseHistory model) {
        // Uses the same name constant given to the superclass constructor, so it addresses the
        // table this instance created.
        String sqlCommand = "REPLACE INTO " + EXERCISE_PROFILE_TABLE_NAME
                + " (courseId, userId, json) VALUES (?, ?, ?)";
        // The whole history model is serialized into the single json column; the key comes only
        // from the arguments.
        update(sqlCommand, courseId, userId, JsonMapper.writeValue(model));
    }

    public ExerciseHistory getExerciseProfile(int courseId, int userId) {
        String sqlCommand = "SELECT json FROM " + EXERCISE_PROFILE_TABLE_NAME
                + " WHERE courseId=? AND userId=? ";
        return queryForObject(sqlCommand, new ExerciseHistoryRowMapper(), courseId, userId);
    }

    @Override
    public void onCollectUpdate(int courseId, int userId) {
        deleteItems(courseId, userId);
    }

    @Override
    public void onErrorUpdate(int courseId, int userId) {
        deleteItems(courseId, userId);
    }

    @Override
    public void onLastCommitUpdate(int courseId, int userId) {
        deleteItems(courseId, userId);
    }

    /**
     * The changed note ids are ignored; any note change goes to deleteItems for the user and
     * course as a whole.
     */
    @Override
    public void onNoteUpdate(int courseId, int userId, int[] ids) {
        deleteItems(courseId, userId);
    }

    @Override
    public void onLastAnswerUpdate(int courseId, int userId) {
        deleteItems(courseId, userId);
    }

    public static class ExerciseHistoryRowMapper implements RowMapper<ExerciseHistory> {
        @Override
        public ExerciseHistory mapRow(Cursor cursor) throws Exception {
            // Column 0 is json, the only column selected; blank text becomes null instead of
            // reaching the JSON parser.
            String jsonStr = cursor.getString(0);
            ExerciseHistory ret;
            if (StringUtils.isBlank(jsonStr)) {
                ret = null;
            } else {
                ret = JsonMapper.readValue(jsonStr, ExerciseHistory.class);
            }
            return ret;
        }
    }
}
