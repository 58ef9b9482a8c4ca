/*
 * Gives subclasses a small SQLite helper: a subclass names its tables, their CREATE statements and
 * the database handles, and this class builds the schema and runs SQL against it. onCreate runs
 * every create statement; onUpgrade drops each listed table and then recreates them all, so any
 * upgrade discards stored rows. query and queryForObject bind arguments as text, map rows through
 * a RowMapper and close the cursor on every path. update and clearTable write through the writable
 * handle.
 */
package com.vallenix.android.common.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vallenix.android.common.util.ArrayUtils;
import com.vallenix.android.common.util.L;

import java.util.ArrayList;
import java.util.List;

public abstract class DbProxy {

    public static final String DB_NAME = "yuantiku_db";

    protected DbProxy(int version) {
    }

    public void onCreate(SQLiteDatabase db) {
        createAllTable(db);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping must come first so the create statements run against an empty schema, whatever
        // the old and new version numbers are.
        dropAllTable(db);
        createAllTable(db);
    }

    private void createAllTable(SQLiteDatabase db) {
        L.d(this, "create all table");
        for (String stmt : getAllCreateTableStatement()) {
            L.d(this, stmt);
            db.execSQL(stmt);
        }
    }

    private void dropAllTable(SQLiteDatabase db) {
        L.d(this, "drop all table");
        for (String tableName : getAllTableName()) {
            // The name is concatenated, not bound, so each entry of getAllTableName must be a
            // plain table name. IF EXISTS lets a table that was never created pass.
            String sql = "DROP TABLE IF EXISTS " + tableName;
            L.d(this, sql);
            db.execSQL(sql);
        }
    }

    public void clearTable(String tableName) {
        String sql = "DELETE FROM " + tableName;
        update(sql);
    }

    protected abstract String[] getAllCreateTableStatement();

    protected abstract String[] getAllTableName();

    public <T> List<T> query(String sql, RowMapper<T> rowMapper, Object... args) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, toStringArgs(args));
            List<T> list = new ArrayList<T>();
            // A row whose mapper throws or returns null is logged or skipped, so the list can be
            // shorter than the cursor. No rows gives an empty list, never null.
            while (cursor.moveToNext()) {
                T t = null;
                try {
                    t = rowMapper.mapRow(cursor);
                } catch (Exception e) {
                    L.e(this, "Fail to map row", e);
                }
                if (t != null) {
                    list.add(t);
                }
            }
            return list;
        } finally {
            // rawQuery may throw before a cursor exists, hence the null check.
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    public <T> T queryForObject(String sql, RowMapper<T> rowMapper, Object... args) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, toStringArgs(args));
            // Only the first row is read. Null means no row, a failed mapping or a mapper that
            // returned null.
            if (cursor.moveToFirst()) {
                try {
                    return rowMapper.mapRow(cursor);
                } catch (Exception e) {
                    L.e(this, "Fail to map row", e);
                    return null;
                }
            } else {
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void update(String sql, Object... args) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(sql, args);
    }

    /**
     * Turns each argument into text with String.valueOf, e.g. (5, null) gives {"5", "null"}. When
     * ArrayUtils.isEmpty reports no arguments it returns null, which rawQuery takes as no
     * selection args.
     */
    private String[] toStringArgs(Object... args) {
        String[] ret = null;
        if (!ArrayUtils.isEmpty(args)) {
            ret = new String[args.length];
            for (int i = 0; i < ret.length; i++) {
                ret[i] = String.valueOf(args[i]);
            }
        }
        return ret;
    }

    public abstract SQLiteDatabase getWritableDatabase();

    public abstract SQLiteDatabase getReadableDatabase();
}
