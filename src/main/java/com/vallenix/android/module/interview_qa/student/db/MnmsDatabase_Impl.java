/*
 * Room's concrete MnmsDatabase for schema version 2. createOpenHelper installs a delegate whose
 * hooks Room calls in order: createAllTables on a fresh file, migrations then schema validation on
 * an older one, and onOpen every time. The invalidation tracker watches the upload table for
 * changes. clearAllTables empties that table, and the DAO is created lazily on first request.
 */
package com.vallenix.android.module.interview_qa.student.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.InvalidationTracker;
import androidx.room.DatabaseConfiguration;
import androidx.room.migration.Migration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;
import unnamed.UploadDao;
import unnamed.UploadDaoImpl;

public final class MnmsDatabase_Impl extends MnmsDatabase {
  /**
   * volatile so the double-checked lock in getUploadDao hands other threads a fully built DAO.
   */
  public volatile UploadDao _uploadDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two strings after the delegate are identity hashes that Room compares with the value
    // stored in room_master_table. This lets it detect a schema that changed without a version
    // bump.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Backticks are needed because index is an SQL keyword. This schema must match what
        // migration1To2 produces, so fresh and upgraded installs pass the same validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `upload` (`_id` TEXT NOT NULL, `uid` INTEGER NOT NULL, `kePrefix` TEXT, `exerciseId` INTEGER NOT NULL, `questionId` INTEGER NOT NULL, `index` INTEGER NOT NULL, `filePath` TEXT, `status` INTEGER NOT NULL, `onlyWifi` INTEGER NOT NULL, `uploadBytes` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `unique_index` ON `upload` (`uid`, `exerciseId`, `questionId`, `index`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A single row keyed 42 holds the identity hash, and INSERT OR REPLACE overwrites it
        // rather than adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a75e1f8bcd64640ea4cb51aa05109b2d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `upload`");
        // Only upload is dropped; registered callbacks are told so they can react to the lost
        // data.
        if (mCallbacks != null) {
          // notify registered callbacks
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // notify registered callbacks
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          // notify registered callbacks
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text sync triggers before migrations run, so they cannot interfere
        // with table rebuilds.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives the name, declared type, not-null flag, primary-key position (1 for
        // _id, 0 elsewhere), default and origin. Columns are compared by name, so the different
        // column order in migration1To2's CREATE still matches.
        final HashMap<String, TableInfo.Column> _columnsUpload = new HashMap<String, TableInfo.Column>(10);
        _columnsUpload.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, 1));
        _columnsUpload.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, 1));
        _columnsUpload.put("kePrefix", new TableInfo.Column("kePrefix", "TEXT", false, 0, null, 1));
        _columnsUpload.put("exerciseId", new TableInfo.Column("exerciseId", "INTEGER", true, 0, null, 1));
        _columnsUpload.put("questionId", new TableInfo.Column("questionId", "INTEGER", true, 0, null, 1));
        _columnsUpload.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, 1));
        _columnsUpload.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
        _columnsUpload.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsUpload.put("onlyWifi", new TableInfo.Column("onlyWifi", "INTEGER", true, 0, null, 1));
        _columnsUpload.put("uploadBytes", new TableInfo.Column("uploadBytes", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpload = new HashSet<TableInfo.Index>(1);
        // Validation fails unless the index is unique, has the same name, lists its columns in
        // this order and sorts them ascending.
        _indicesUpload.add(new TableInfo.Index("unique_index", true, Arrays.asList("uid", "exerciseId", "questionId", "index"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoUpload = new TableInfo("upload", _columnsUpload, _foreignKeysUpload, _indicesUpload);
        final TableInfo _existingUpload = TableInfo.read(_db, "upload");
        // On a mismatch the result carries the expected and found schemas, and Room refuses to
        // open the database.
        if (! _infoUpload.equals(_existingUpload)) {
          return new RoomOpenHelper.ValidationResult(false, "upload(com.vallenix.android.module.interview_qa.student.db.UploadBean).\n"
                  + " Expected:\n" + _infoUpload + "\n"
                  + " Found:\n" + _existingUpload);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a75e1f8bcd64640ea4cb51aa05109b2d", "835cdc0c5f591e545b4c0576feca1d9b");
    // Hands the callback, under the configured file name, to whichever SupportSQLiteOpenHelper
    // factory the configuration carries.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so only changes to upload invalidate observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "upload");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `upload`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These run after the transaction ends. The checkpoint flushes the write-ahead log, and
      // VACUUM is skipped while a transaction is still open because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UploadDao getUploadDao() {
    // Fast path without locking; the second null check inside synchronized stops two threads that
    // both saw null from each building a DAO.
    if (_uploadDao != null) {
      return _uploadDao;
    } else {
      synchronized(this) {
        if(_uploadDao == null) {
          _uploadDao = new UploadDaoImpl(this);
        }
        return _uploadDao;
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations; upgrades rely on the migration added in MnmsDatabase.init.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers UploadDao with whatever converter class list UploadDaoImpl.emptyClassList returns.
    _typeConvertersMap.put(UploadDao.class, UploadDaoImpl.emptyClassList());
    return _typeConvertersMap;
  }
}
