package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** The answer cache of the app's modules, kept in the app's database (set at start-up). */
public class CacheModule {
    private static final CacheModule INSTANCE = new CacheModule();
    private SQLiteDatabase database;

    public static CacheModule getInstance() {
        return INSTANCE;
    }

    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("CacheModule has no database");
        }
        return database;
    }
}
