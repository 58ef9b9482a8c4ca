/*
 * Stores one JSON-serialized Keypoint per (courseId, keypointId) row and reads it back in three
 * ways: singly, as a batch aligned to the requested ids, or as an unordered list. Writes go
 * through REPLACE, so saving a keypoint whose key already exists overwrites its JSON, and the list
 * setter wraps all of those writes in one write transaction. Reads decode the json column with
 * KeypointRowMapper. get(int, int[]) builds its result from getWithoutPermute plus
 * KeypointIdStripper. Invalidation removes either the given keypoint ids of a course or every row
 * of a course.
 */
package com.vallenix.android.servant.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.IdUtils;
import com.vallenix.android.common.util.SqlUtils;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.IKeypointSensitiveTable;

import java.util.ArrayList;
import java.util.List;

public class KeypointTable extends UniDbTable implements IKeypointSensitiveTable {
    private static final String TABLE_NAME = "keypoint";
    private static final int TABLE_VERSION = 10;
    /**
     * The key is composite, so the same keypoint id can be stored independently under different
     * courses.
     */
    private static final String TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + " (courseId INT NOT NULL," + " keypointId INT NOT NULL"
            + ", json TEXT"
            + ", PRIMARY KEY(courseId, keypointId)" + ")";

    public KeypointTable() {
        super(TABLE_NAME, TABLE_CREATE_STMT, TABLE_VERSION);
    }

    public void set(int courseId, Keypoint keypoint) {
        // REPLACE matches on (courseId, keypointId), so keypoint.getId() decides which row is
        // overwritten; the JSON column holds the whole object, id included.
        String stmt = "REPLACE INTO " + tableName() + " (courseId, keypointId, json) VALUES (?, ?, ?)";
        update(stmt, courseId, keypoint.getId(), JsonMapper.writeValue(keypoint));
    }

    public void set(int courseId, List<Keypoint> keypoints) {
        beginWriteTransaction();
        // success turns true only after every set call has returned, so an exception thrown inside
        // the loop reaches the finally block with false.
        boolean success = false;
        try {
            for (Keypoint keypoint : keypoints) {
                set(courseId, keypoint);
            }
            success = true;
        } finally {
            endWriteTransaction(success);
        }
    }

    public Keypoint get(int courseId, int keypointId) {
        String stmt = "SELECT json FROM " + tableName() + " WHERE courseId=? AND keypointId=?";
        return queryForObject(stmt, new KeypointRowMapper(), courseId, keypointId);
    }

    public Keypoint[] get(int courseId, int[] ids) {
        // An empty id array returns an empty result without building or running any query.
        if (ArrayUtils.isEmpty(ids)) {
            return new Keypoint[0];
        }
        List<Keypoint> keypoints = getWithoutPermute(courseId, ids);
        // The array has one slot per requested id; any slot that permute does not fill stays null,
        // the Java array default, for example when an id has no stored row.
        Keypoint[] ret = new Keypoint[ids.length];
        IdUtils.permute(keypoints, ids, ret, new KeypointIdStripper());
        return ret;
    }

    public List<Keypoint> getWithoutPermute(int courseId, int[] ids) {
        if (ArrayUtils.isEmpty(ids)) {
            return new ArrayList<Keypoint>();
        }
        // The ids are inlined into the SQL text by SqlUtils.ids2str and only courseId is bound;
        // rows come back in database order, not in the order of ids.
        String stmt = "SELECT json FROM " + tableName() + " WHERE courseId=? AND keypointId IN " +
                SqlUtils.ids2str(ids);
        return query(stmt, new KeypointRowMapper(), courseId);
    }

    @Override
    public void onKeypointUpdate(int courseId, int[] keypointIds) {
        // Unlike the getters, this has no empty-array guard before building the IN clause.
        String stmt = "DELETE FROM " + tableName() + " WHERE courseId=? AND keypointId IN "
                + SqlUtils.ids2str(keypointIds);
        update(stmt, courseId);
    }

    @Override
    public void onGlobalUpdate(int courseId) {
        // Drops every keypoint cached for the course, whatever its keypoint id.
        deleteItemsWithCourseId(courseId);
    }

    public static class KeypointIdStripper implements IdUtils.IdStripper<Keypoint> {

        @Override
        public int strip(Keypoint keypoint) {
            return keypoint.getId();
        }
    }

    public static class KeypointRowMapper implements RowMapper<Keypoint> {

        @Override
        public Keypoint mapRow(Cursor cursor) throws Exception {
            // Index 0 is the only selected column, json; a blank value maps to null instead of
            // being parsed.
            String json = cursor.getString(0);
            return StringUtils.isBlank(json) ? null : JsonMapper.readValue(json, Keypoint.class);
        }
    }
}
