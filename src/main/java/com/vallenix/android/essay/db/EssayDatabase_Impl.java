/*
 * Implements the abstract database for Room by supplying the open helper that creates, upgrades
 * and checks the version-4 schema, the invalidation tracker and the DAO. When the file is opened,
 * RoomOpenHelper creates the three tables in a new file or runs the migrations registered in
 * EssayDatabase on an older one. onValidateSchema then compares the tables it finds with the
 * expected layout. clearAllTables works through the same open helper, and the DAO receives this
 * database.
 */
package com.vallenix.android.essay.db;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import unnamed.JamBriefReportDao;
import unnamed.JamBriefReportDao_Impl;
import androidx.room.migration.Migration;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EssayDatabase_Impl extends EssayDatabase {
  // Volatile so that the unlocked read in getJamBriefReportDao sees a fully built DAO once another
  // thread has stored it.
  public volatile JamBriefReportDao _jamBriefReportDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 4 must equal the target of migration3To4; RoomOpenHelper compares the hash stored in
    // room_master_table with the two strings passed at the end.
    final RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Runs only for a file with no schema yet and builds the version-4 layout directly, so a
        // fresh install never runs the migrations.
        db.execSQL("CREATE TABLE IF NOT EXISTS `kv` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `jam_brief_report` (`id` TEXT NOT NULL, `uid` INTEGER NOT NULL, `jamId` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `value` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `uid_jamId` ON `jam_brief_report` (`uid`, `jamId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `question_mark` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash that RoomOpenHelper reads back on later opens to confirm
        // the file matches this schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'adf4742b1a089fc374b686410312f254')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Used on destructive migration; every registered callback is told after the three tables
        // are gone.
        db.execSQL("DROP TABLE IF EXISTS `kv`");
        db.execSQL("DROP TABLE IF EXISTS `jam_brief_report`");
        db.execSQL("DROP TABLE IF EXISTS `question_mark`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored and the tracker set up before the callbacks run, so queries
        // from a callback go through a ready database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any FTS content-sync triggers Room made before the migrations change tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column gives name, type, NOT NULL flag, primary-key position and default; key with
        // true,1 is NOT NULL and the first primary-key column, while value with false,0 is
        // nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsKv = new HashMap<String, TableInfo.Column>(2);
        _columnsKv.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKv.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKv = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKv = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKv = new TableInfo("kv", _columnsKv, _foreignKeysKv, _indicesKv);
        final TableInfo _existingKv = TableInfo.read(db, "kv");
        // Any difference, such as a missing column or a changed NOT NULL flag, returns failure
        // with both layouts in the message, and Room then refuses to open the database.
        if (! _infoKv.equals(_existingKv)) {
          return new RoomOpenHelper.ValidationResult(false, "kv(com.vallenix.android.storage.kvdb.Kv).\n"
                  + " Expected:\n" + _infoKv + "\n"
                  + " Found:\n" + _existingKv);
        }
        final HashMap<String, TableInfo.Column> _columnsJamBriefReport = new HashMap<String, TableInfo.Column>(5);
        _columnsJamBriefReport.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJamBriefReport.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJamBriefReport.put("jamId", new TableInfo.Column("jamId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJamBriefReport.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJamBriefReport.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJamBriefReport = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJamBriefReport = new HashSet<TableInfo.Index>(1);
        // This expected unique index on uid and jamId, both ascending, is why
        // rebuildJamBriefReportTable recreates uid_jamId after its rename; without it this check
        // fails.
        _indicesJamBriefReport.add(new TableInfo.Index("uid_jamId", true, Arrays.asList("uid", "jamId"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoJamBriefReport = new TableInfo("jam_brief_report", _columnsJamBriefReport, _foreignKeysJamBriefReport, _indicesJamBriefReport);
        final TableInfo _existingJamBriefReport = TableInfo.read(db, "jam_brief_report");
        if (! _infoJamBriefReport.equals(_existingJamBriefReport)) {
          return new RoomOpenHelper.ValidationResult(false, "jam_brief_report(com.vallenix.android.essay.db.JamBriefReportBean).\n"
                  + " Expected:\n" + _infoJamBriefReport + "\n"
                  + " Found:\n" + _existingJamBriefReport);
        }
        final HashMap<String, TableInfo.Column> _columnsQuestionMark = new HashMap<String, TableInfo.Column>(2);
        _columnsQuestionMark.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionMark.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionMark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionMark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionMark = new TableInfo("question_mark", _columnsQuestionMark, _foreignKeysQuestionMark, _indicesQuestionMark);
        final TableInfo _existingQuestionMark = TableInfo.read(db, "question_mark");
        if (! _infoQuestionMark.equals(_existingQuestionMark)) {
          return new RoomOpenHelper.ValidationResult(false, "question_mark(com.vallenix.android.essay.db.QuestionMarkBean).\n"
                  + " Expected:\n" + _infoQuestionMark + "\n"
                  + " Found:\n" + _existingQuestionMark);
        }
        // Only kv, jam_brief_report and question_mark are compared, so other tables left in the
        // file do not affect the result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "adf4742b1a089fc374b686410312f254", "7b3f2f34ebe4e9e4124ba948f7e0a04d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(roomOpenHelper)
        .build();
    // The factory from the configuration builds the real helper, with roomOpenHelper as its
    // callback, so create, upgrade and open events reach the delegate above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the three tables whose changes Room reports to observers; there are no FTS shadow
    // tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "kv","jam_brief_report","question_mark");
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread check, which the builder's allowMainThreadQueries setting relaxes.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together; tables and the index remain, and only rows go.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `kv`");
      _db.execSQL("DELETE FROM `jam_brief_report`");
      _db.execSQL("DELETE FROM `question_mark`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes logged changes into the main
      // file; the cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller still holds an
      // outer one; otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist, so every upgrade relies on the manual migrations added in
    // EssayDatabase.init.
    List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks this map to confirm that the type converters the DAO needs were supplied; the
    // list comes from the DAO implementation.
    _typeConvertersMap.put(JamBriefReportDao.class, JamBriefReportDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public JamBriefReportDao getJamBriefReportDao() {
    // Double-checked locking: the fast path skips the lock once the DAO is set, and the second
    // check inside the lock keeps two threads from each building one.
    if (_jamBriefReportDao != null) {
      return _jamBriefReportDao;
    } else {
      synchronized(this) {
        if(_jamBriefReportDao == null) {
          _jamBriefReportDao = new JamBriefReportDao_Impl(this);
        }
        return _jamBriefReportDao;
      }
    }
  }
}
