/*
 * Caches a list of Keypoint objects, serialized as a JSON array, for each combination of course,
 * user, exercise and keypoint. set and get address exactly one row by that four-part key, and
 * REPLACE overwrites any earlier list. The change hooks decide how much is dropped. A last-commit
 * change calls deleteItems for one course and user. Global and keypoint updates pass only the
 * course id to deleteItemsWithCourseId.
 */
package com.vallenix.android.servant.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.IGlobalSensitiveTable;
import com.vallenix.android.servant.storage.proto.IKeypointSensitiveTable;
import com.vallenix.android.servant.storage.proto.ILastCommitSensitiveTable;
import com.vallenix.android.servant.storage.proto.IUserTable;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ExerciseKeypointExtensionListTable extends UniDbTable implements IGlobalSensitiveTable, IKeypointSensitiveTable, ILastCommitSensitiveTable, IUserTable {
    private static final int TABLE_VERSION = 9;
    private static final String TABLE_NAME = "exercise_keypoint_extension_list";
    private static final String TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (courseId INT NOT NULL, userId INT NOT NULL, exerciseId INT NOT NULL, keypointId INT NOT NULL, json TEXT, " +
            "PRIMARY KEY(courseId, userId, exerciseId, keypointId))";

    public ExerciseKeypointExtensionListTable() {
        super(TABLE_NAME, TABLE_CREATE_STMT, TABLE_VERSION);
    }

    public void set(int courseId, int userId, int exerciseId, int keypointId, List<Keypoint> list) {
        String sqlCommand = "REPLACE INTO " + tableName() + " (courseId, userId, exerciseId, keypointId, json) VALUES (?, ?, ?, ?, ?)";
        // The TypeToken carries the List<Keypoint> element type into the serializer so the array
        // round-trips as Keypoint objects.
        update(sqlCommand, courseId, userId, exerciseId, keypointId, JsonMapper.listToJson(list, new TypeToken<List<Keypoint>>(){}));
    }

    public List<Keypoint> get(int courseId, int userId, int exerciseId, int keypointId) {
        String sqlCommand = "SELECT json FROM " + tableName() + " WHERE courseId=? AND userId=? AND exerciseId=? AND keypointId=?";
        return queryForObject(sqlCommand, new KeypointListRowMapper(), courseId, userId, exerciseId, keypointId);
    }

    @Override
    public void onGlobalUpdate(int courseId) {
        deleteItemsWithCourseId(courseId);
    }

    @Override
    public void onLastCommitUpdate(int courseId, int userId) {
        deleteItems(courseId, userId);
    }

    /**
     * keypointIds is not used; the whole course is handed to deleteItemsWithCourseId.
     */
    @Override
    public void onKeypointUpdate(int courseId, int[] keypointIds) {
        deleteItemsWithCourseId(courseId);
    }

    public static class KeypointListRowMapper implements RowMapper<List<Keypoint>> {

        @Override
        public List<Keypoint> mapRow(Cursor cursor) throws Exception {
            // Reads column 0, the only column get selects. A blank value decodes to null, and
            // otherwise the same TypeToken form used in set rebuilds the list.
            String jsonString = cursor.getString(0);
            List<Keypoint> ret;
            if (StringUtils.isBlank(jsonString)) {
                ret = null;
            } else {
                ret = JsonMapper.jsonToList(jsonString, new TypeToken<List<Keypoint>>() {
                });
            }
            return ret;
        }
    }
}
