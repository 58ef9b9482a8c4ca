/*
 * Caches keypoint details as JSON, keyed by course and keypoint id and shared by all users. Writes
 * go one at a time through REPLACE, or as a batch inside a write transaction. Reads return one
 * keypoint, an array ordered like the request, or an unordered list from getWithoutPermute, which
 * the array form builds on. Update callbacks evict either the listed keypoint ids or the whole
 * course.
 */
package com.vallenix.android.uni.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.storage.UniDbTable;

import java.util.ArrayList;
import java.util.List;

import unnamed.CursorMapper;
import unnamed.GsonHelper;
import unnamed.IdArrayUtils;
import unnamed.IdGetter;
import unnamed.IntArrayUtils;
import unnamed.KeypointUpdateListener;
import unnamed.StringUtils;

/**
 * 拓展知识点表
 */
public class ExtensionKeypointTable extends UniDbTable implements KeypointUpdateListener {
    private static final String TABLE_NAME = "keypoint";
    private static final String TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS keypoint " +
            "(" +
            "courseId INT NOT NULL, " +
            "keypointId INT NOT NULL, " +
            "json TEXT, " +
            "PRIMARY KEY(courseId, keypointId)" +
            ")";
    private static final int TABLE_VERSION = 10;

    public ExtensionKeypointTable() {
        super(TABLE_NAME, TABLE_CREATE_STMT, TABLE_VERSION);
    }

    /**
     * The key comes from keypoint.getId(), so writing a keypoint again replaces its earlier JSON
     * for that course.
     */
    public void set(int courseId, Keypoint keypoint) {
        update("REPLACE INTO " + tableName() + " "
                + "(courseId, keypointId, json) VALUES "
                + "(?, ?, ?)", courseId, keypoint.getId(), GsonHelper.toJson(keypoint));
    }

    public void set(int courseId, List<Keypoint> keypoints) {
        beginWriteTransaction();
        // Stays false unless every write in the loop returns, so a thrown exception reaches
        // endWriteTransaction with false instead of committing the batch as successful.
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
        return queryForObject("SELECT json FROM " + tableName() + " WHERE "
                + "courseId=? AND keypointId=?", new KeypointMapper(), courseId, keypointId);
    }

    /**
     * Empty or absent ids return a zero-length array with no query. Otherwise the unordered rows
     * from getWithoutPermute are spread into an array the length of the request. For ids {5, 2}
     * the keypoint with id 5 lands at index 0 and the one with id 2 at index 1.
     */
    public Keypoint[] get(int courseId, int[] keypointIds) {
        Keypoint[] keypoints;
        if (IntArrayUtils.isEmpty(keypointIds)) {
            keypoints = new Keypoint[0];
        } else {
            List<Keypoint> tmpkeypoints = getWithoutPermute(courseId, keypointIds);
            keypoints = new Keypoint[keypointIds.length];
            // place the results in the order of the requested keypoint ids
            IdArrayUtils.fillInOrder(tmpkeypoints, keypointIds, keypoints, new KeypointIdExtractor());
        }
        return keypoints;
    }

    /**
     * Rows come back in whatever order the IN query returns them. Missing ids simply produce no
     * element. An empty id array short-circuits to a new empty list before the IN clause is built.
     */
    public List<Keypoint> getWithoutPermute(int courseId, int[] keypointIds) {
        return IntArrayUtils.isEmpty(keypointIds)
                ? new ArrayList<Keypoint>()
                : query("SELECT json FROM " + tableName() + " WHERE "
                + "courseId=? AND keypointId IN " + IdArrayUtils.toInClause(keypointIds),
                new KeypointMapper(), courseId);
    }

    public static final class KeypointMapper implements CursorMapper {
        @Override
        public final Object map(final Cursor cursor) throws Exception {
            // Only json is selected, so column 0 is read; empty text maps to null.
            String keypoint = cursor.getString(0);
            return StringUtils.isEmpty(keypoint) ? null : GsonHelper.fromJson(keypoint,
                    Keypoint.class);
        }
    }

    /**
     * Supplies the id that fillInOrder matches against the requested ids.
     */
    public static final class KeypointIdExtractor implements IdGetter {
        @Override
        public final int getId(Object o) {
            return ((Keypoint) o).getId();
        }
    }

    @Override
    public void onKeypointUpdate(int courseId, int[] keypointIds) {
        // Removes only the listed keypoints for the course, unlike the course-wide clear in
        // onGlobalUpdate.
        update("DELETE FROM " + tableName() + " WHERE courseId=? AND keypointId IN "
                + IdArrayUtils.toInClause(keypointIds), courseId);
    }

    @Override
    public void onGlobalUpdate(int courseId) {
        deleteItemsWithCourseId(courseId);
    }
}
