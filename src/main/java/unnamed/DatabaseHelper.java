package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database ({@link DatabaseSetup} names it and its tables). Opened at start-up by
 * {@link #init(Context)}; an upgrade of the schema version makes the tables anew (they hold caches).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DatabaseSetup.DATABASE_NAME, null, DatabaseSetup.VERSION);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            DatabaseSetup.init();
            instance = new DatabaseHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DatabaseHelper.init has not run");
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : DatabaseSetup.getTables()) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String sql : DatabaseSetup.getTables()) {
            String table = sql.replaceFirst("(?i)^CREATE TABLE (IF NOT EXISTS )?", "").split("[ (]")[0];
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }
}
