/*
 * Caches lists of extension keypoints as JSON, one list per course, user, exercise and keypoint.
 * set serializes the whole List<Keypoint> under its composite key, and get decodes it back through
 * KeypointListMapper. Three listener callbacks evict cached lists. A global or keypoint update
 * clears the whole course. A last-commit update clears only one user's rows in that course.
 */
package com.vallenix.android.uni.storage.sensitive;

import android.database.Cursor;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.uni.storage.UniDbTable;
import com.vallenix.android.servant.storage.proto.ILastCommitSensitiveTable;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.CursorMapper;
import unnamed.DbTable;
import unnamed.GlobalUpdateListener;
import unnamed.GsonHelper;
import unnamed.KeypointUpdateListener;
import unnamed.StringUtils;

public class ExerciseKeypointExtensionListTable extends UniDbTable implements GlobalUpdateListener,
        KeypointUpdateListener, DbTable, ILastCommitSensitiveTable {
    private static final String TABLE_NAME = "exercise_keypoint_extension_list";
    private static final String TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME + " ("
            + "courseId INT NOT NULL, "
            + "userId INT NOT NULL, "
            + "exerciseId INT NOT NULL, "
            + "keypointId INT NOT NULL, "
            + "json TEXT, "
            + "PRIMARY KEY(courseId, userId, exerciseId, keypointId)"
            + ")";
    private static final int TABLE_VERSION = 9;

    public ExerciseKeypointExtensionListTable() {
        super(TABLE_NAME, TABLE_CREATE_STMT, TABLE_VERSION);
    }

    /**
     * The anonymous TypeToken carries the full List<Keypoint> type to Gson, which erasure would
     * otherwise hide. REPLACE overwrites any list already stored under the same four ids.
     */
    public void set(int courseId, int userId, int exerciseId, int keypointId, List<Keypoint> keypoints) {
        update("REPLACE INTO " + tableName() + " "
                        + "(courseId, userId, exerciseId, keypointId, json) VALUES "
                        + "(?, ?, ?, ?, ?)",
                courseId, userId, exerciseId, keypointId, GsonHelper.toJson(keypoints,
                        new TypeToken<List<Keypoint>>() {
                        }));
    }

    /**
     * Returns null when no row matches or when the stored json is empty.
     */
    public List<Keypoint> get(int courseId, int userId, int exerciseId, int keypointId) {
        return queryForObject("SELECT json FROM " + tableName() + " WHERE "
                        + "courseId=? AND userId=? AND exerciseId=? AND keypointId=?",
                new KeypointListMapper(), courseId, userId, exerciseId, keypointId);
    }

    public static final class KeypointListMapper implements CursorMapper {
        @Override
        public final Object map(final Cursor cursor) throws Exception {
            // Decodes with the same List<Keypoint> TypeToken used when writing, so the elements
            // come back as Keypoint objects rather than generic maps.
            String json = cursor.getString(0);
            return StringUtils.isEmpty(json) ? null : GsonHelper.fromJson(json,
                    new TypeToken<List<Keypoint>>() {
                    });
        }
    }

    @Override
    public void onGlobalUpdate(int courseId) {
        deleteItemsWithCourseId(courseId);
    }

    /**
     * Scoped to one course and user, so other users' cached lists for the course survive.
     */
    @Override
    public void onLastCommitUpdate(int courseId, int userId) {
        deleteItems(courseId, userId);
    }

    /**
     * The changed keypoint ids are not used; every list in the course is dropped, because any
     * stored list may contain one of them.
     */
    @Override
    public void onKeypointUpdate(int courseId, int[] keypointIds) {
        deleteItemsWithCourseId(courseId);
    }
}
