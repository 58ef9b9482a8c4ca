/*
 * Keeps reading progress as one integer per (courseId, type, keypointId) key in a single table.
 * The constructor hands the table name, create statement and version to UniDbTable. After that,
 * getProgress and setProgress read and upsert by the composite key, so a read after a write of the
 * same key returns the written value.
 */
package com.vallenix.android.uni.storage;

import com.vallenix.android.common.storage.IntegerRowMapper;

public class BrowseProgressTable extends UniDbTable {

    public static final String BROWSE_PROGRESS_TABLE_NAME = "browse_progress";
    public static final int BROWSE_PROGRESS_TABLE_VERSION = 6;

    /**
     * The three-column primary key allows only one progress row per course, type and keypoint
     * combination.
     */
    public static final String BROWSE_PROGRESS_TABLE_CREATE_STMT =
            "CREATE TABLE IF NOT EXISTS " + BROWSE_PROGRESS_TABLE_NAME
            + " (courseId INT NOT NULL, type VARCHAR(255) NOT NULL, keypointId INT NOT NULL, progress INT NOT NULL, "
            + "PRIMARY KEY(courseId, type, keypointId))";

    public BrowseProgressTable() {
        super(BROWSE_PROGRESS_TABLE_NAME, BROWSE_PROGRESS_TABLE_CREATE_STMT, BROWSE_PROGRESS_TABLE_VERSION);
    }

    /**
     * The arguments are bound in the same order as the placeholders: courseId, then type, then
     * keypointId.
     */
    public int getProgress(int courseId, String type, int keypointId) {
        String sql = "SELECT progress FROM " + BROWSE_PROGRESS_TABLE_NAME +
                " WHERE courseId=? AND type=? AND keypointId=?";
        Integer ret = queryForObject(sql, new IntegerRowMapper(), courseId, type, keypointId);
        // A missing row reads as 0, the same as no progress.
        return ret != null ? ret : 0;
    }

    public void setProgress(int courseId, String type, int keypointId, int progress) {
        // REPLACE overwrites any row with the same (courseId, type, keypointId).
        String sql = "REPLACE INTO " + BROWSE_PROGRESS_TABLE_NAME + " (courseId, type, keypointId, progress) VALUES (?,?,?,?)";
        // The values are bound in column order, so progress fills the fourth placeholder.
        update(sql, courseId, type, keypointId, progress);
    }
}
