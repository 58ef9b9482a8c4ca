package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The schema of the app's database: the tables the start needs (the per-user data cache) with the
 * schema version. {@link #init()} runs before {@link DatabaseHelper#init} opens the database;
 * modules may add their tables with {@link #addTable} before that.
 */
public class DatabaseSetup {
    public static final String DATABASE_NAME = "vallenix.db";
    public static final int VERSION = 1;
    private static final List<String> tables = new ArrayList<>();

    public static synchronized void init() {
        String userDataSql = "CREATE TABLE IF NOT EXISTS " + UserDataCache.TABLE
                + " (user_id INTEGER NOT NULL, data_key TEXT NOT NULL, value TEXT,"
                + " updated INTEGER NOT NULL, PRIMARY KEY (user_id, data_key))";
        if (!tables.contains(userDataSql)) {
            addTable(userDataSql);
        }
    }

    public static synchronized void addTable(String createSql) {
        tables.add(createSql);
    }

    public static synchronized List<String> getTables() {
        return Collections.unmodifiableList(new ArrayList<>(tables));
    }
}
