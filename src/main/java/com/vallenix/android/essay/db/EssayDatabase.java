/*
 * Holds the single Room database kept in essay.db and brings older files up to schema version 4.
 * init must run before getInstance, which returns null until then, and the DAO accessors work on
 * that instance's open helper. Upgrades run the registered migrations one after another;
 * migration3To4 rebuilds three tables in one transaction and then drops paper_pdf.
 */
package com.vallenix.android.essay.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import unnamed.KvDao;
import unnamed.JamBriefReportDao;

public abstract class EssayDatabase extends RoomDatabase {
    public static EssayDatabase instance;

    public static EssayDatabase getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            // Built only while no instance exists, so later init calls do nothing even with
            // another context; the application context keeps a shorter-lived context from being
            // held.
            RoomDatabase.Builder<EssayDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                    EssayDatabase.class, "essay.db");
            // Lets DAOs query on the calling thread, including the main thread, instead of Room
            // rejecting such calls.
            builder.allowMainThreadQueries();
            // Room chains these by version, so a version-1 file passes 1→2, 2→3 and 3→4 in that
            // order; a missing step would stop Room from opening that file.
            builder.addMigrations(migration1To2);
            builder.addMigrations(migration2To3);
            builder.addMigrations(migration3To4);

            instance = builder.build();
        }
    }

    public abstract JamBriefReportDao getJamBriefReportDao();

    public KvDao kvDao;
    public KvDao questionMarkDao;

    public KvDao getKvDao() {
        // Created on the first call and cached, so later calls return the same KvDao over the same
        // open helper.
        if (kvDao == null) {
            kvDao = new KvDao(getOpenHelper());
        }

        return kvDao;
    }

    public KvDao getQuestionMarkDao() {
        if (questionMarkDao == null) {
            // Same KvDao class as getKvDao, aimed at the question_mark table through
            // QuestionMarkBean.TABLE.
            questionMarkDao = new KvDao(getOpenHelper(), QuestionMarkBean.TABLE);
        }

        return questionMarkDao;
    }

    /**
     * Registered even with no SQL so that Room has a path from version 1 to 2.
     */
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // 无表结构变化
        }
    };

    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE question_mark (" +
                    "`key` TEXT NOT NULL, " +
                    "`value` TEXT, " +
                    "PRIMARY KEY(`key`))");

        }
    };

    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The success mark set before endTransaction makes the three rebuilds and the drop
            // commit together.
            database.beginTransaction();

            migrateJamBriefReport(database);
            migrateKv(database);
            migrateQuestionMark(database);

            // IF EXISTS keeps this step from failing on files without paper_pdf.
            database.execSQL("DROP TABLE IF EXISTS paper_pdf");

            database.setTransactionSuccessful();
            database.endTransaction();
        }
    };

    public static void migrateJamBriefReport(@NonNull SupportSQLiteDatabase database) {
        rebuildJamBriefReportTable(database);
    }

    public static void migrateKv(@NonNull SupportSQLiteDatabase database) {
        rebuildKvTable(database);
    }

    public static void migrateQuestionMark(@NonNull SupportSQLiteDatabase database) {
        rebuildQuestionMarkTable(database);
    }

    // 将 kvdb 表重建为 kv 表
    public static void rebuildKvTable(@NonNull SupportSQLiteDatabase database) {
        // The copy selects from kvdb, so that table must exist at version 3; a row with a null key
        // would break the NOT NULL column.
        database.execSQL("CREATE TABLE kv (" +
                "`key` TEXT NOT NULL, " +
                "`value` TEXT, " +
                "PRIMARY KEY(`key`))");
        database.execSQL("INSERT INTO kv (`key`,`value`) SELECT `key`,`value` FROM kvdb");
        database.execSQL("DROP TABLE kvdb");
    }

    // 重建 question_mark 表的过程
    public static void rebuildQuestionMarkTable(@NonNull SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE new_question_mark (" +
                "`key` TEXT NOT NULL, " +
                "`value` TEXT, " +
                "PRIMARY KEY(`key`))");
        database.execSQL("INSERT INTO new_question_mark (`key`,`value`) SELECT `key`,`value` FROM question_mark");
        database.execSQL("DROP TABLE question_mark");
        database.execSQL("ALTER TABLE new_question_mark RENAME TO question_mark");
    }

    // 重建 jam_brief_report 表的过程
    public static void rebuildJamBriefReportTable(@NonNull SupportSQLiteDatabase database) {
        // These columns must match what onValidateSchema expects; the copy fails for an old row
        // with null in uid, jamId or startTime.
        database.execSQL("CREATE TABLE new_jam_brief_report (" +
                "`id` TEXT NOT NULL, " +
                "`uid` INTEGER NOT NULL, " +
                "`jamId` INTEGER NOT NULL, " +
                "`startTime` INTEGER NOT NULL, " +
                "`value` TEXT, " +
                "PRIMARY KEY(`id`))");
        database.execSQL("INSERT INTO new_jam_brief_report (`id`,`uid`,`jamId`,`startTime`,`value`) SELECT `id`,`uid`,`jamId`,`startTime`,`value` FROM jam_brief_report");
        database.execSQL("DROP TABLE jam_brief_report");
        database.execSQL("ALTER TABLE new_jam_brief_report RENAME TO jam_brief_report");
        // Created after the rename because dropping the old table also drops its indexes; this
        // fails if two copied rows share a uid and jamId.
        database.execSQL("CREATE UNIQUE INDEX `uid_jamId` ON `jam_brief_report` (`uid`, `jamId`)");
    }
}
