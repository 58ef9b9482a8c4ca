/*
 * Caches one JSON-serialized CacheVersion for each course and user pair in the cache_version
 * table. setCacheVersion writes with REPLACE, so a later write for the same courseId and userId
 * overwrites the row under the composite primary key. getCacheVersion reads every row for one user
 * across all courses and parses each through CacheVersionMapper.
 */
package com.vallenix.android.uni.storage;

import android.database.Cursor;

import com.vallenix.android.servant.data.CacheVersion;

import java.util.List;

import unnamed.CursorMapper;
import unnamed.DbTable;
import unnamed.GsonHelper;
import unnamed.StringUtils;

public class CacheVersionTable extends UniDbTable implements DbTable {
    private static final String TABLE_NAME = "cache_version";
    private static final String TABLE_CREATE_STMT = "CREATE TABLE IF NOT EXISTS cache_version ("
            + "courseId INT NOT NULL, "
            + "userId INT NOT NULL, "
            + "content TEXT, "
            + "PRIMARY KEY(courseId, userId)"
            + ")";
    private static final int TABLE_VERSION = 17;

    public CacheVersionTable() {
        super(TABLE_NAME, TABLE_CREATE_STMT, TABLE_VERSION);
    }

    public void setCacheVersion(int courseId, int userId, CacheVersion cacheVersion) {
        String sql = "REPLACE INTO cache_version (courseId, userId, content) VALUES (?,?,?)";
        update(sql, courseId, userId, GsonHelper.toJson(cacheVersion));
    }

    /**
     * Filters on userId only, so a user cached under courses 1 and 2 yields two entries.
     */
    public List<CacheVersion> getCacheVersion(int userId) {
        String sql = "SELECT content FROM cache_version WHERE userId=?";
        return query(sql, new CacheVersionMapper(), userId);
    }

    public static final class CacheVersionMapper implements CursorMapper {
        @Override
        public final Object map(final Cursor cursor) throws Exception {
            // Index 0 is content, the only selected column; a null or empty value becomes null
            // instead of being handed to Gson.
            String content = cursor.getString(0);
            if (StringUtils.isEmpty(content)) {
                return null;
            }
            return GsonHelper.fromJson(content, CacheVersion.class);
        }
    }
}
