package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Data cached for the logged-in user (by key, e.g. a screen's last answer), kept in the app's
 * database so it outlives a restart. {@link #init()} forgets what other users left on the device;
 * {@link #clear()} (on logout) forgets the current user's.
 */
public class UserDataCache {
    public static final String TABLE = "user_data";
    private static final UserDataCache INSTANCE = new UserDataCache();
    private boolean pendingInit;

    public static UserDataCache getInstance() {
        return INSTANCE;
    }

    /**
     * Runs at start-up, possibly before the database is open: the clean-up of other users' data
     * then happens on the first use.
     */
    public static void init() {
        INSTANCE.pendingInit = true;
    }

    private SQLiteDatabase db() {
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        if (pendingInit) {
            pendingInit = false;
            db.delete(TABLE, "user_id <> ?", new String[]{String.valueOf(UserStore.getInstance().getUserId())});
        }
        return db;
    }

    public synchronized void put(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("user_id", UserStore.getInstance().getUserId());
        values.put("data_key", key);
        values.put("value", value);
        values.put("updated", System.currentTimeMillis());
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized String get(String key) {
        try (Cursor c = db().query(TABLE, new String[]{"value"}, "user_id = ? AND data_key = ?",
                new String[]{String.valueOf(UserStore.getInstance().getUserId()), key}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public synchronized void clear() {
        db().delete(TABLE, "user_id = ?", new String[]{String.valueOf(UserStore.getInstance().getUserId())});
    }
}
