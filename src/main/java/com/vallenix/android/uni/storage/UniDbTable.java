package com.vallenix.android.uni.storage;

import android.database.Cursor;

import com.vallenix.android.common.storage.BaseDbTable;
import com.vallenix.android.common.storage.RowMapper;
import com.vallenix.android.servant.storage.proto.ITable;

import java.util.List;

import unnamed.CursorMapper;

/**
 * Base for tables in the app's database. Constructing one registers it with UniDbProxy, so
 * creation, upgrade and the cache-invalidation events include it.
 */
public abstract class UniDbTable extends BaseDbTable implements ITable {
    private final String tableName;
    private final String createTableStatement;
    private final int version;

    public UniDbTable(String tableName, String createTableStatement, int version) {
        super(UniDbProxy.getInstance());
        this.tableName = tableName;
        this.createTableStatement = createTableStatement;
        this.version = version;
        UniDbProxy.getInstance().registerTable(this);
    }

    @Override
    public String createTableStatement() {
        return createTableStatement;
    }

    @Override
    public String tableName() {
        return tableName;
    }

    @Override
    public int version() {
        return version;
    }

    @Override
    public void clear() {
        clear(tableName);
    }

    /** The rows that mapper reads, as the caller's type; rows it maps to null are left out. */
    @SuppressWarnings("unchecked")
    protected <T> List<T> query(String sql, CursorMapper mapper, Object... args) {
        return query(sql, (RowMapper<T>) asRowMapper(mapper), args);
    }

    @SuppressWarnings("unchecked")
    protected <T> T queryForObject(String sql, CursorMapper mapper, Object... args) {
        return queryForObject(sql, (RowMapper<T>) asRowMapper(mapper), args);
    }

    private static RowMapper<Object> asRowMapper(final CursorMapper mapper) {
        return new RowMapper<Object>() {
            @Override
            public Object mapRow(Cursor cursor) throws Exception {
                return mapper.map(cursor);
            }
        };
    }

    /** These helpers only work for tables whose schema has courseId and userId columns. */
    protected void deleteItems(int courseId, int userId) {
        update("DELETE FROM " + tableName() + " WHERE courseId=? AND userId=?", courseId, userId);
    }

    protected void deleteItemsWithCourseId(int courseId) {
        update("DELETE FROM " + tableName() + " WHERE courseId=?", courseId);
    }

    protected void deleteItemsWithUserId(int userId) {
        update("DELETE FROM " + tableName() + " WHERE userId=?", userId);
    }
}
