/*
 * Gives one lazily built helper for the database named by DB_NAME. onCreate creates four tables
 * from DbStore: exercise, exercise report, solution list and question with solution. clearAllData
 * empties the tables named in TABLE_LIST, which holds those same four, so the list and onCreate
 * have to be changed together.
 */
package com.vallenix.android.servant.datasource.db;

import android.database.sqlite.SQLiteDatabase;

import com.vallenix.android.common.dataSource.db.FbDbHelper;
import com.vallenix.android.common.dataSource.db.FbDbTable;
import com.vallenix.android.common.util.L;
import com.vallenix.android.uni.datasource.DbStore;

/**
 * 对应用户的数据表
 * 
 * 
 */
public class UserDbHelper extends FbDbHelper {
    private static UserDbHelper me;
    private static final String DB_NAME = "db-servant-user";

    private static final int DB_VERSION = 1;

    /**
     * Must name the same tables that onCreate creates. clearAllData runs sqlClearData only on the
     * tables in this list, so a table added to onCreate but not here would keep its rows.
     */
    private static final FbDbTable<?>[] TABLE_LIST = { DbStore.TABLE_EXERCISE, DbStore.TABLE_EXERCISE_REPORT,
            DbStore.TABLE_EXERCISE_SOLUTION_LIST, DbStore.TABLE_QUESTION_WITH_SOLUTION };

    /**
     * Uses the same double-checked pattern as CommonDbHelper: the lock is taken only while no
     * instance exists yet.
     */
    public static UserDbHelper getInstance() {
        if (me == null) {
            synchronized (UserDbHelper.class) {
                if (me == null) {
                    me = new UserDbHelper();
                }
            }
        }
        return me;
    }

    private UserDbHelper() {
        super(DB_NAME, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        L.i("this", "onCreate db " + DB_NAME);
        db.execSQL(DbStore.TABLE_EXERCISE.sqlCreate());
        db.execSQL(DbStore.TABLE_EXERCISE_REPORT.sqlCreate());
        db.execSQL(DbStore.TABLE_EXERCISE_SOLUTION_LIST.sqlCreate());
        db.execSQL(DbStore.TABLE_QUESTION_WITH_SOLUTION.sqlCreate());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Takes the writable database from the single helper and runs each table's clear statement in
     * list order, with no enclosing transaction. Any Throwable, from opening the database or from
     * any statement, is logged and swallowed. Callers get no signal of failure, and tables cleared
     * before the failure stay cleared.
     */
    public static void clearAllData() {
        try {
            SQLiteDatabase db = UserDbHelper.getInstance().getWritableDatabase();
            for (FbDbTable<?> table : TABLE_LIST) {
                db.execSQL(table.sqlClearData());
            }
            L.i("UserDbHelper", "clear user db ");
        } catch (Throwable e) {
            L.e("UserDbHelper", e);
        }
    }
}
