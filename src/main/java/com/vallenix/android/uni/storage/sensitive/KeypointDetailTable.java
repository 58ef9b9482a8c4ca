/*
 * Caches KeypointDetail objects as JSON per course and keypoint. Unlike the per-user tables, rows
 * carry no user id, so one stored detail answers every user's lookup. Saves overwrite through
 * REPLACE, and reads decode through the nested row mapper. A global update targets the whole
 * course, while a keypoint update deletes only the listed keypoints.
 */
package com.vallenix.android.uni.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import com.vallenix.android.common.util.SqlUtils;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.KeypointDetail;
import com.vallenix.android.uni.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.IGlobalSensitiveTable;
import com.vallenix.android.servant.storage.proto.IKeypointSensitiveTable;

public class KeypointDetailTable extends UniDbTable implements IGlobalSensitiveTable, IKeypointSensitiveTable {
    private static final String KEYPOINT_DETAIL_TABLE_NAME = "keypoint_detail";
    private static final int KEYPOINT_DETAIL_TABLE_VERSION = 7;
    private static final String KEYPOINT_DETAIL_TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS " + KEYPOINT_DETAIL_TABLE_NAME +
            " (courseId INT NOT NULL, keypointId INT NOT NULL, json TEXT, " +
                    "PRIMARY KEY(courseId, keypointId))";

    public KeypointDetailTable() {
        super(KEYPOINT_DETAIL_TABLE_NAME, KEYPOINT_DETAIL_TABLE_CREATE_STMT, KEYPOINT_DETAIL_TABLE_VERSION);
    }

    public void setKeypointDetail(int courseId, int keypointId, KeypointDetail keypointDetail) {
        String sqlCommand = "REPLACE INTO " + KEYPOINT_DETAIL_TABLE_NAME
                + " (courseId, keypointId, json) VALUES (?, ?, ?)";
        // The whole detail object goes into one json column; the row key is taken from the
        // arguments, not from the object.
        update(sqlCommand, courseId, keypointId, JsonMapper.writeValue(keypointDetail));
    }

    public KeypointDetail getKeypointDetail(int courseId, int keypointId) {
        String sqlCommand = "SELECT json FROM " + KEYPOINT_DETAIL_TABLE_NAME
                + " WHERE courseId=? AND keypointId=?";
        return queryForObject(sqlCommand, new KeypointDetailRowMapper(), courseId, keypointId);
    }

    @Override
    public void onGlobalUpdate(int courseId) {
        deleteItemsWithCourseId(courseId);
    }

    @Override
    public void onKeypointUpdate(int courseId, int[] keypointIds) {
        // The id list is spliced into the SQL text by SqlUtils.ids2str while courseId is bound as
        // a parameter. For keypointIds {4, 9}, only the rows for keypoints 4 and 9 in that course
        // match, and details for the course's other keypoints stay in place.
        String sqlCommand = "DELETE FROM " + tableName() + " WHERE courseId=? AND keypointId IN " + SqlUtils.ids2str(keypointIds);
        update(sqlCommand, courseId);
    }

    public static class KeypointDetailRowMapper implements RowMapper<KeypointDetail> {
        @Override
        public KeypointDetail mapRow(Cursor cursor) throws Exception {
            // Column 0 is the json column selected by getKeypointDetail; blank text maps to null
            // rather than being parsed.
            String jsonStr = cursor.getString(0);
            KeypointDetail ret;
            if (StringUtils.isBlank(jsonStr)) {
                ret = null;
            } else {
                ret = JsonMapper.readValue(jsonStr, KeypointDetail.class);
            }
            return ret;
        }
    }
}
