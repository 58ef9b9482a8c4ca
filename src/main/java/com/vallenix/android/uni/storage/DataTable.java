/*
 * Caches objects as JSON in a two-column table whose id is the hashCode of a string key. Typed
 * values are wrapped in DataWithExpiration and serialized with JsonMapper. On read, the stored
 * text goes to CacheUtils.parseDataWithExpiration together with either an expiration or a version
 * computed by CacheUtils, and that call decides what is returned. Lists and arrays skip the
 * wrapper and are stored as plain JSON. A key should therefore be read back with the method family
 * that wrote it, because the stored shapes differ.
 */
package com.vallenix.android.uni.storage;

import android.database.Cursor;

import com.vallenix.android.common.data.DataWithExpiration;
import com.vallenix.android.common.storage.RowMapper;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.util.CacheUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.GsonHelper;

public class DataTable extends UniDbTable {

    /**
     * The constructor fills %s with the table name; id holds key.hashCode() and json holds the
     * serialized payload.
     */
    private static final String TABLE_CREATE_STMT =
            "CREATE TABLE IF NOT EXISTS %s "
                    + " (id INT NOT NULL, json TEXT, "
                    + " PRIMARY KEY(id))";

    public DataTable(String tableName, int tableVersion) {
        // The same two-column schema serves any table name passed in.
        super(tableName, String.format(TABLE_CREATE_STMT, tableName), tableVersion);
    }

    /**
     * The wrapper carries both the data and the version that CacheUtils derives from courseId and
     * versions, and is then stored like any other wrapped value.
     */
    public <T> void setDataWithVersionLimit(String key, int courseId, String[] versions, T data, TypeToken<DataWithExpiration<T>> typeToken) {
        DataWithExpiration<T> dataWrapper = new DataWithExpiration<T>();
        // The version is computed from courseId and versions at write time and stored with the
        // data.
        dataWrapper.setDataUpdatingCacheVersion(data, CacheUtils.getCurrentVersion(courseId, versions));
        setDataWithExpiration(key, dataWrapper, typeToken);
    }

    public <T> T getDataWithVersionLimit(String key, int courseId, String[] versions, TypeToken<DataWithExpiration<T>> typeToken) {
        // Version-limited reads pass -1L for expiration. Time-limited reads pass -1 for the
        // version.
        return getDataWithExpiration(key, -1L, CacheUtils.getCurrentVersion(courseId, versions), typeToken);
    }

    public <T> void setDataWithTimeLimit(String key, DataWithExpiration<T> dataWrapper, TypeToken<DataWithExpiration<T>> typeToken) {
        setDataWithExpiration(key, dataWrapper, typeToken);
    }

    /**
     * The expiration is forwarded unchanged, and CacheUtils.parseDataWithExpiration decides how it
     * applies to the stored wrapper.
     */
    public <T> T getDataWithTimeLimit(String key, long expiration, TypeToken<DataWithExpiration<T>> typeToken) {
        return getDataWithExpiration(key, expiration, -1, typeToken);
    }

    /**
     * Every validity decision is left to CacheUtils, which receives the raw stored text, the
     * expiration and the version.
     */
    public <T> T getDataWithExpiration(String key, long expiration, int curVersion, TypeToken<DataWithExpiration<T>> typeToken) {
        String sql = "SELECT json FROM " + tableName() + " WHERE id=?";
        // Rows are keyed by key.hashCode(). Keys with equal hashes, such as "Aa" and "BB" (both
        // 2112), share one row, and the later write replaces the earlier.
        String content = queryForObject(sql, new StringRowMapper(), key.hashCode());
        return CacheUtils.parseDataWithExpiration(content, expiration, curVersion, typeToken);
    }

    /**
     * REPLACE keys on id, so writing the same key twice keeps only the second payload.
     */
    public <T> void setDataWithExpiration(String key, DataWithExpiration<T> dataWrapper, TypeToken<DataWithExpiration<T>> typeToken) {
        String sql = "REPLACE INTO " + tableName() + " (id, json) VALUES (?, ?)";
        update(sql, key.hashCode(), JsonMapper.dataWithExpirationToJson(dataWrapper, typeToken));
    }

    /**
     * Deleting by hash also removes a row written under any other key with the same hashCode.
     */
    public void delete(String key) {
        String sql = "DELETE FROM " + tableName() + " WHERE id=?";
        update(sql, key.hashCode());
    }

    /**
     * When the lookup yields null, null is returned without calling the parser, and no expiration
     * or version check is made.
     */
    public <T> List<T> getListData(String key, TypeToken<List<T>> typeToken) {
        String json = queryForObject("SELECT json FROM " + tableName() + " WHERE id=?", new StringRowMapper(), key.hashCode());
        return json == null ? null : JsonMapper.jsonToList(json, typeToken);
    }

    public <T> void setListData(String key, List<T> data, TypeToken<List<T>> typeToken) {
        update("REPLACE INTO " + tableName() + " (id, json) VALUES (?, ?)", key.hashCode(), JsonMapper.listToJson(data, typeToken));
    }

    /**
     * The runtime array class, for example String[].class, tells GsonHelper which element type to
     * build.
     */
    public <T> T[] getArrayData(String key, Class<T[]> clazz) {
        String json = queryForObject("SELECT json FROM " + tableName() + " WHERE id=?", new StringRowMapper(), key.hashCode());
        return json == null ? null : GsonHelper.fromJson(json, clazz);
    }

    /**
     * The array is serialized with GsonHelper, not JsonMapper, so that the parser in getArrayData
     * matches it.
     */
    public <T> void setArrayData(String key, T[] data) {
        update("REPLACE INTO " + tableName() + " (id, json) VALUES (?, ?)", key.hashCode(), GsonHelper.toJson(data));
    }

    /**
     * Column 0 is the only column each SELECT in this class requests.
     */
    public static class StringRowMapper implements RowMapper<String> {
        @Override
        public String mapRow(Cursor cursor) throws Exception {
            return cursor.getString(0);
        }
    }
}
