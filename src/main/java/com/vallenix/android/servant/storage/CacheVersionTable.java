/*
 * Stores one CacheVersion per course and user as JSON text in a SQLite table, passing its name,
 * create statement and version to the UniDbTable base. Writes serialize with JsonMapper and go
 * through REPLACE; reads select only the content column and parse it through
 * CacheVersionRowMapper.
 */
package com.vallenix.android.servant.storage;

import android.database.Cursor;

import com.vallenix.android.common.storage.RowMapper;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.CacheVersion;

import java.util.List;

public class CacheVersionTable extends UniDbTable {


    private static final String CACHE_VERSION_TABLE_NAME = "cache_version";
    private static final int CACHE_VERSION_TABLE_VERSION = 17;

    private static final String CACHE_VERSION_TABLE_CREATE_STMT =
            "CREATE TABLE IF NOT EXISTS " + CACHE_VERSION_TABLE_NAME
            + " (courseId INT NOT NULL, userId INT NOT NULL, content TEXT, PRIMARY KEY(courseId, userId))";

    public CacheVersionTable() {
        super(CACHE_VERSION_TABLE_NAME, CACHE_VERSION_TABLE_CREATE_STMT, CACHE_VERSION_TABLE_VERSION);
    }

    /**
     * REPLACE overwrites the row with the same (courseId, userId) primary key, so each pair holds
     * at most one version.
     */
    public void setCacheVersion(int courseId, int userId, CacheVersion cacheVersion) {
        String sql = "REPLACE INTO " + CACHE_VERSION_TABLE_NAME + " (courseId, userId, content) VALUES (?,?,?)";
        update(sql, courseId, userId, JsonMapper.writeValue(cacheVersion));
    }

    public CacheVersion getCacheVersion(int courseId, int userId) {
        String sql = "SELECT content FROM " + CACHE_VERSION_TABLE_NAME + " WHERE courseId=? AND userId=?";
        return queryForObject(sql, new CacheVersionRowMapper(), courseId, userId);
    }

    /**
     * Selects every course's version for the user; rows with blank content map to null through the
     * mapper.
     */
    public List<CacheVersion> getCacheVersion(int userId) {
        String sql = "SELECT content FROM " + CACHE_VERSION_TABLE_NAME + " WHERE userId=?";
        return query(sql, new CacheVersionRowMapper(), userId);
    }

    public static class CacheVersionRowMapper implements RowMapper<CacheVersion> {
        @Override
        public CacheVersion mapRow(Cursor cursor) throws Exception {
            String content = cursor.getString(0);
            // Blank or null content yields null instead of a parse attempt.
            return StringUtils.isBlank(content) ? null : JsonMapper.readValue(content, CacheVersion.class);
        }
    }
}
