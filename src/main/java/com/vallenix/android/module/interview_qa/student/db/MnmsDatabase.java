/*
 * Holds one process-wide Room database stored in the file "mnms.db", whose only DAO is UploadDao.
 * init must be called before getInstance, which otherwise returns null; later init calls keep the
 * first instance. The migration brings a version 1 upload table to the version 2 schema.
 */
package com.vallenix.android.module.interview_qa.student.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import unnamed.UploadDao;

public abstract class MnmsDatabase extends RoomDatabase {
    /**
     * The rebuilt table keeps the same ten columns and copies every row across before the swap.
     * Existing rows that share the same uid, exerciseId, questionId and index make the final index
     * statement throw. The result must match the schema Room checks on open, or opening fails.
     */
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Rebuild the upload table and add a unique index on (uid, exerciseId, questionId, index)
            database.beginTransaction();
            database.execSQL("CREATE TABLE `new_upload` (`_id` TEXT NOT NULL, `exerciseId` INTEGER NOT NULL , `filePath` TEXT , `index` INTEGER NOT NULL , `kePrefix` TEXT , `onlyWifi` INTEGER NOT NULL , `questionId` INTEGER NOT NULL , `status` INTEGER NOT NULL , `uid` INTEGER NOT NULL, `uploadBytes` INTEGER NOT NULL , PRIMARY KEY (`_id`) );");
            database.execSQL("INSERT INTO new_upload (`_id`,`exerciseId`,`filePath`,`index`,`kePrefix`,`onlyWifi`,`questionId`,`status`,`uid`,`uploadBytes`) SELECT `_id`,`exerciseId`,`filePath`,`index`,`kePrefix`,`onlyWifi`,`questionId`,`status`,`uid`,`uploadBytes` FROM upload");
            database.execSQL("DROP TABLE upload");
            database.execSQL("ALTER TABLE new_upload RENAME TO upload");
            database.execSQL("CREATE UNIQUE INDEX `unique_index` ON `upload` (`uid`, `exerciseId`, `questionId`, `index`)");
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    };

    public static MnmsDatabase instance;

    public static MnmsDatabase getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            // The application context is used so the database does not keep an Activity alive.
            RoomDatabase.Builder builder = Room.databaseBuilder(
                    context.getApplicationContext(), MnmsDatabase.class, "mnms.db");
            builder.allowMainThreadQueries();
            builder.addMigrations(migration1To2);
            instance = (MnmsDatabase) builder.build();
        }
    }

    public abstract UploadDao getUploadDao();
}
