/*
 * Stores and queries upload task rows in the Room table upload, mapping each UploadTask field to a
 * column. Writes go through adapters or a shared statement built once in the constructor, and each
 * write runs inside its own transaction, so a failure rolls back that call's changes. Reads bind
 * their arguments into a pooled RoomSQLiteQuery, walk the cursor and rebuild tasks column by
 * column. A nullable string column becomes null, and the integer onlyWifi column becomes a
 * boolean. Every call asserts it is not inside a suspending transaction, and every acquired cursor
 * or statement is released in a finally block.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UploadDaoImpl implements UploadDao {
    /**
     * Database shared by all the statements and transactions here.
     */
    public final RoomDatabase __db;
    /**
     * Uses INSERT OR REPLACE, so inserting a task whose _id already exists replaces the stored row
     * rather than failing.
     */
    public final EntityInsertionAdapter<UploadTask> __insertionAdapterOfUploadTask;
    /**
     * Updates the row whose _id matches the task; OR ABORT makes a constraint violation fail the
     * statement.
     */
    public final EntityDeletionOrUpdateAdapter<UploadTask> __updateAdapterOfUploadTask;
    /**
     * Pooled delete statement; each use must acquire it and release it afterwards so it can be
     * reused.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByUidAndExercise;

    /**
     * Builds the three write helpers once; their SQL and bind order stay fixed for the life of
     * this object.
     */
    public UploadDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfUploadTask = new EntityInsertionAdapter<UploadTask>(__db) {
            @Override
            public String createQuery() {
                // The placeholder order must match the bind positions below, from 1 for _id
                // through 10 for uploadBytes.
                return "INSERT OR REPLACE INTO `upload` (`_id`,`uid`,`kePrefix`,`exerciseId`,`questionId`,`index`,`filePath`,`status`,`onlyWifi`,`uploadBytes`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadTask value) {
                // Null string fields are bound as SQL NULL.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                stmt.bindLong(2, value.uid);
                if (value.kePrefix == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.kePrefix);
                }
                stmt.bindLong(4, value.exerciseId);
                stmt.bindLong(5, value.questionId);
                stmt.bindLong(6, value.index);
                if (value.filePath == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.filePath);
                }
                stmt.bindLong(8, value.status);
                final int _tmp;
                // The boolean is stored as 1 or 0, and the read methods treat any nonzero value as
                // true.
                _tmp = value.onlyWifi ? 1 : 0;
                stmt.bindLong(9, _tmp);
                stmt.bindLong(10, value.uploadBytes);
            }
        };
        __updateAdapterOfUploadTask = new EntityDeletionOrUpdateAdapter<UploadTask>(__db) {
            @Override
            public String createQuery() {
                // The SET list repeats all ten columns including _id, and the eleventh placeholder
                // is the key in the WHERE clause.
                return "UPDATE OR ABORT `upload` SET `_id` = ?,`uid` = ?,`kePrefix` = ?,`exerciseId` = ?,`questionId` = ?,`index` = ?,`filePath` = ?,`status` = ?,`onlyWifi` = ?,`uploadBytes` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadTask value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                stmt.bindLong(2, value.uid);
                if (value.kePrefix == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.kePrefix);
                }
                stmt.bindLong(4, value.exerciseId);
                stmt.bindLong(5, value.questionId);
                stmt.bindLong(6, value.index);
                if (value.filePath == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.filePath);
                }
                stmt.bindLong(8, value.status);
                final int _tmp;
                _tmp = value.onlyWifi ? 1 : 0;
                stmt.bindLong(9, _tmp);
                stmt.bindLong(10, value.uploadBytes);
                // Position 11 repeats the id for the WHERE clause. With a null id this binds NULL,
                // and because _id = NULL is never true, nothing is updated.
                if (value.id == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.id);
                }
            }
        };
        // Created once and defining only the query text; the arguments are bound at each use.
        __preparedStmtOfDeleteByUidAndExercise = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM upload WHERE uid = ? AND exerciseId = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(UploadTask task) {
        // Checks that no suspending transaction is active before the blocking transaction below
        // starts.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfUploadTask.insert(task);
            // Marking success before endTransaction commits the insert. If insert throws,
            // endTransaction runs without the mark and the change is rolled back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates by the task's _id; a task with no matching row changes nothing and raises no error.
     */
    @Override
    public void update(UploadTask task) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfUploadTask.handle(task);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes every task for the given user and exercise in a single statement.
     */
    @Override
    public void deleteByUidAndExercise(int uid, long exerciseId) {
        __db.assertNotSuspendingTransaction();
        // Arguments are bound before the transaction opens. The statement is released only after
        // endTransaction, inside the finally, so it returns to the pool even when the delete
        // fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUidAndExercise.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, uid);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, exerciseId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByUidAndExercise.release(_stmt);
        }
    }

    /**
     * All tasks are updated in one transaction, so if any update throws, none of the updates is
     * kept.
     */
    @Override
    public void updateAll(List<UploadTask> tasks) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfUploadTask.handleMultiple(tasks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Finds the task for one user, exercise, question and index.
     */
    @Override
    public UploadTask loadByUidExerciseQuestionIndex(int uid, long exerciseId, long questionId,
            int index) {
        // `index` is quoted because INDEX is an SQL keyword, and limit 1 returns at most one row
        // even if several match.
        final String _sql = "SELECT * FROM upload WHERE uid = ? AND exerciseId = ? AND questionId = ? AND `index` = ? limit 1";
        // Pooled query with room for 4 arguments; it must be released once the cursor is finished.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        _argIndex = 2;
        _statement.bindLong(_argIndex, exerciseId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, questionId);
        _argIndex = 4;
        _statement.bindLong(_argIndex, index);
        __db.assertNotSuspendingTransaction();
        // The false argument asks for the cursor to be used as returned rather than copied, and no
        // cancellation signal is given.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read; a missing
            // column throws rather than reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfKePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "kePrefix");
            final int _cursorIndexOfExerciseId = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseId");
            final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOnlyWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyWifi");
            final int _cursorIndexOfUploadBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadBytes");
            final UploadTask _result;
            // When no row matches, the result is null rather than an empty task.
            if (_cursor.moveToFirst()) {
                _result = new UploadTask();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = _cursor.getString(_cursorIndexOfId);
                }
                _result.uid = _cursor.getLong(_cursorIndexOfUid);
                if (_cursor.isNull(_cursorIndexOfKePrefix)) {
                    _result.kePrefix = null;
                } else {
                    _result.kePrefix = _cursor.getString(_cursorIndexOfKePrefix);
                }
                _result.exerciseId = _cursor.getLong(_cursorIndexOfExerciseId);
                _result.questionId = _cursor.getLong(_cursorIndexOfQuestionId);
                _result.index = _cursor.getInt(_cursorIndexOfIndex);
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _result.filePath = null;
                } else {
                    _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfOnlyWifi);
                _result.onlyWifi = _tmp != 0;
                _result.uploadBytes = _cursor.getLong(_cursorIndexOfUploadBytes);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every task for the user whose status is any of the listed values.
     */
    @Override
    public List<UploadTask> loadByUidAndStatuses(int uid, List<Integer> statusList) {
        // The SQL is built on each call because the IN list needs one placeholder per status.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM upload WHERE uid = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND status In (");
        final int _statusCnt = statusList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _statusCnt);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // For example, statuses [1, 3, 5] give "... uid = ? AND status In (?,?,?)" with 4
        // arguments: uid at position 1 and the statuses at 2, 3 and 4.
        final int _argCount = 1 + _statusCnt;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        _argIndex = 2;
        for (Integer _item : statusList) {
            // A null status is bound as NULL, and since status IN (NULL) is never true, such an
            // entry matches no row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfKePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "kePrefix");
            final int _cursorIndexOfExerciseId = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseId");
            final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOnlyWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyWifi");
            final int _cursorIndexOfUploadBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadBytes");
            // The list is sized from the row count up front; when nothing matches, the result is
            // an empty list, never null.
            final List<UploadTask> _result = new ArrayList<UploadTask>(_cursor.getCount());
            // The cursor starts before the first row, so each row, including the first, is mapped
            // once.
            while (_cursor.moveToNext()) {
                final UploadTask _item_1;
                _item_1 = new UploadTask();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item_1.id = null;
                } else {
                    _item_1.id = _cursor.getString(_cursorIndexOfId);
                }
                _item_1.uid = _cursor.getLong(_cursorIndexOfUid);
                if (_cursor.isNull(_cursorIndexOfKePrefix)) {
                    _item_1.kePrefix = null;
                } else {
                    _item_1.kePrefix = _cursor.getString(_cursorIndexOfKePrefix);
                }
                _item_1.exerciseId = _cursor.getLong(_cursorIndexOfExerciseId);
                _item_1.questionId = _cursor.getLong(_cursorIndexOfQuestionId);
                _item_1.index = _cursor.getInt(_cursorIndexOfIndex);
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _item_1.filePath = null;
                } else {
                    _item_1.filePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _item_1.status = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfOnlyWifi);
                _item_1.onlyWifi = _tmp != 0;
                _item_1.uploadBytes = _cursor.getLong(_cursorIndexOfUploadBytes);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Works like loadByUidAndStatuses, with an extra filter on onlyWifi.
     */
    @Override
    public List<UploadTask> loadByUidStatusesAndWifi(int uid, List<Integer> statusList,
            boolean onlyWifi) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM upload WHERE uid = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND status In (");
        final int _statusCnt = statusList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _statusCnt);
        _stringBuilder.append(") AND onlyWifi = ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // One argument for uid, one per status and one for onlyWifi: with 2 statuses that makes 4.
        final int _argCount = 1 + _statusCnt + 1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        _argIndex = 2;
        for (Integer _item : statusList) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The onlyWifi argument follows the last status; with 2 statuses it goes at position 2 + 2
        // = 4, the last placeholder.
        _argIndex = 2 + _statusCnt;
        final int _tmp;
        // The value is compared with the 1 or 0 written by the adapters, so true selects only the
        // tasks flagged onlyWifi and false selects only the others.
        _tmp = onlyWifi ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfKePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "kePrefix");
            final int _cursorIndexOfExerciseId = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseId");
            final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOnlyWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyWifi");
            final int _cursorIndexOfUploadBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadBytes");
            final List<UploadTask> _result = new ArrayList<UploadTask>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UploadTask _item_1;
                _item_1 = new UploadTask();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item_1.id = null;
                } else {
                    _item_1.id = _cursor.getString(_cursorIndexOfId);
                }
                _item_1.uid = _cursor.getLong(_cursorIndexOfUid);
                if (_cursor.isNull(_cursorIndexOfKePrefix)) {
                    _item_1.kePrefix = null;
                } else {
                    _item_1.kePrefix = _cursor.getString(_cursorIndexOfKePrefix);
                }
                _item_1.exerciseId = _cursor.getLong(_cursorIndexOfExerciseId);
                _item_1.questionId = _cursor.getLong(_cursorIndexOfQuestionId);
                _item_1.index = _cursor.getInt(_cursorIndexOfIndex);
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _item_1.filePath = null;
                } else {
                    _item_1.filePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _item_1.status = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfOnlyWifi);
                _item_1.onlyWifi = _tmp_1 != 0;
                _item_1.uploadBytes = _cursor.getLong(_cursorIndexOfUploadBytes);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all tasks for the user and exercise pair, the same rows that deleteByUidAndExercise
     * removes.
     */
    @Override
    public List<UploadTask> loadByUidAndExercise(int uid, long exerciseId) {
        final String _sql = "SELECT * FROM upload WHERE uid = ? AND exerciseId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, uid);
        _argIndex = 2;
        _statement.bindLong(_argIndex, exerciseId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfKePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "kePrefix");
            final int _cursorIndexOfExerciseId = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseId");
            final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
            final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOnlyWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "onlyWifi");
            final int _cursorIndexOfUploadBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadBytes");
            final List<UploadTask> _result = new ArrayList<UploadTask>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UploadTask _item;
                _item = new UploadTask();
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                _item.uid = _cursor.getLong(_cursorIndexOfUid);
                if (_cursor.isNull(_cursorIndexOfKePrefix)) {
                    _item.kePrefix = null;
                } else {
                    _item.kePrefix = _cursor.getString(_cursorIndexOfKePrefix);
                }
                _item.exerciseId = _cursor.getLong(_cursorIndexOfExerciseId);
                _item.questionId = _cursor.getLong(_cursorIndexOfQuestionId);
                _item.index = _cursor.getInt(_cursorIndexOfIndex);
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _item.filePath = null;
                } else {
                    _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfOnlyWifi);
                _item.onlyWifi = _tmp != 0;
                _item.uploadBytes = _cursor.getLong(_cursorIndexOfUploadBytes);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an immutable empty list of classes.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}
