package com.vallenix.android.common.storage;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/** Base of a table: runs its SQL through the database proxy that it is made with. */
public abstract class BaseDbTable {

    private final DbProxy dbProxy;

    protected BaseDbTable(DbProxy dbProxy) {
        this.dbProxy = dbProxy;
    }

    protected <T> List<T> query(String sql, RowMapper<T> rowMapper, Object... args) {
        return dbProxy.query(sql, rowMapper, args);
    }

    protected <T> T queryForObject(String sql, RowMapper<T> rowMapper, Object... args) {
        return dbProxy.queryForObject(sql, rowMapper, args);
    }

    protected void update(String sql, Object... args) {
        dbProxy.update(sql, args);
    }

    /** Deletes every row of the named table. */
    protected void clear(String tableName) {
        dbProxy.clearTable(tableName);
    }

    protected void beginWriteTransaction() {
        dbProxy.getWritableDatabase().beginTransaction();
    }

    /** Ends the transaction begun by beginWriteTransaction, keeping its writes when success. */
    protected void endWriteTransaction(boolean success) {
        SQLiteDatabase db = dbProxy.getWritableDatabase();
        if (success) {
            db.setTransactionSuccessful();
        }
        db.endTransaction();
    }
}
