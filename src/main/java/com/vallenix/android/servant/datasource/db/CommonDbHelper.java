/*
 * Gives one lazily created helper for the database named by DB_NAME. When that database is first
 * created, onCreate runs the create statements for the question and material tables defined in
 * DbStore.
 */
package com.vallenix.android.servant.datasource.db;

import android.database.sqlite.SQLiteDatabase;

import com.vallenix.android.common.dataSource.db.FbDbHelper;
import com.vallenix.android.uni.datasource.DbStore;

/**
 * 应用的数据表
 * 
 * 
 */
public class CommonDbHelper extends FbDbHelper {

    private static CommonDbHelper me;
    private static final String DB_NAME = "db-servant-common";

    private static final int DB_VERSION = 1;

    /**
     * The outer null check skips the lock once the helper exists. The inner check inside the lock
     * stops two threads that both saw null from each building one.
     */
    public static CommonDbHelper getInstance() {
        if (me == null) {
            synchronized (CommonDbHelper.class) {
                if (me == null) {
                    me = new CommonDbHelper();
                }
            }
        }
        return me;
    }

    private CommonDbHelper() {
        super(DB_NAME, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DbStore.TABLE_QUESTION.sqlCreate());
        db.execSQL(DbStore.TABLE_MATERIAL.sqlCreate());
    }

    /**
     * Does nothing, so raising DB_VERSION would leave tables already built by onCreate unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
