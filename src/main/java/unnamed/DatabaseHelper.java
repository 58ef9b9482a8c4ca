package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's SQLite database ({@link DatabaseSetup} names it and its tables), opened at start-up by
 * {@link #init(Context)}. The tables of {@link DatabaseSetup} are made with the database; a data
 * class's table (ORMLite) is made on the first {@link #getDao(Class)} for it. An upgrade of the
 * schema version makes the tables anew (they hold caches and downloads' records).
 */
public class DatabaseHelper {
    private static DatabaseHelper instance;

    private final Context context;
    private final Helper helper;
    private final Set<Class<?>> tablesMade = new HashSet<>();

    private DatabaseHelper(Context context) {
        this.context = context;
        this.helper = new Helper(context);
    }

    /** Opens the database of this application (a new application gets its own helper). */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            DatabaseSetup.init();
            if (instance != null) {
                instance.helper.close();
            }
            instance = new DatabaseHelper(app);
        }
        // the uni generation's tables (UniDbProxy) and ORMLite beans live in the tree's DbHelper
        com.vallenix.truman.datasource.DbHelper.init(app);
    }

    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DatabaseHelper.init has not run");
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public ConnectionSource getConnectionSource() {
        return helper.getConnectionSource();
    }

    /** The DAO of a data class (an ORMLite table), its table made if it isn't there. */
    public static <T, ID> RuntimeExceptionDao<T, ID> getDao(Class<T> type) {
        DatabaseHelper db = getInstance();
        synchronized (db.tablesMade) {
            if (db.tablesMade.add(type)) {
                try {
                    TableUtils.createTableIfNotExists(db.helper.getConnectionSource(), type);
                } catch (SQLException e) {
                    db.tablesMade.remove(type);
                    throw new IllegalStateException("cannot make the table of " + type.getName(), e);
                }
            }
        }
        return db.helper.getRuntimeExceptionDao(type);
    }

    private static final class Helper extends OrmLiteSqliteOpenHelper {
        Helper(Context context) {
            super(context, DatabaseSetup.DATABASE_NAME, null, DatabaseSetup.VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
            for (String sql : DatabaseSetup.getTables()) {
                db.execSQL(sql);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            for (String sql : DatabaseSetup.getTables()) {
                String table = sql.replaceFirst("(?i)^CREATE TABLE (IF NOT EXISTS )?", "").split("[ (]")[0];
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
            onCreate(db, connectionSource);
        }
    }
}
