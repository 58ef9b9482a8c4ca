package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.function.LongSupplier;

/**
 * The notices feature (system notices to the user): it keeps its read marks in the app's database
 * per user; the user id is asked when needed, so it follows login and logout.
 */
public class NoticeModule {
    private static final NoticeModule INSTANCE = new NoticeModule();
    private SQLiteDatabase database;
    private LongSupplier userIdSupplier = () -> 0L;

    public static NoticeModule getInstance() {
        return INSTANCE;
    }

    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("NoticeModule has no database");
        }
        return database;
    }

    public void setUserIdSupplier(LongSupplier supplier) {
        this.userIdSupplier = supplier;
    }

    public long getUserId() {
        return userIdSupplier.getAsLong();
    }
}
