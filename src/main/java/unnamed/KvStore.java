package unnamed;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.vallenix.android.storage.kvdb.KvBean;
import com.vallenix.android.essay.storage.table.KvDbBean;

import java.util.List;

/**
 * A key-value store of text in the app's database (the KvDbBean table): the exercise and mock exam
 * modules keep their unfinished work here.
 */
public class KvStore {
    private final DatabaseHelper database;
    private final Class<KvDbBean> beanClass;
    /** The table of a {@link KvBean} subclass, for stores made by {@link #KvStore(Class)}. */
    private Class<? extends KvBean> kvClass;

    /** The store of one key-value table (a {@link KvBean} subclass) of the app's database. */
    public KvStore(Class<? extends KvBean> kvClass) {
        this(null, null);
        this.kvClass = kvClass;
    }

    @SuppressWarnings("unchecked")
    private RuntimeExceptionDao<KvBean, String> kvDao() {
        return DatabaseHelper.getDao((Class<KvBean>) kvClass);
    }

    /** The rows of those keys that are stored (in no particular order). */
    public List<KvBean> getByKeys(List<String> keys) {
        try {
            return kvDao().queryBuilder().where().in("key", keys).query();
        } catch (java.sql.SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the rows, each replacing the one of its key. */
    public void saveAll(List<? extends KvBean> rows) {
        RuntimeExceptionDao<KvBean, String> dao = kvDao();
        for (KvBean row : rows) {
            dao.createOrUpdate(row);
        }
    }

    public KvStore(DatabaseHelper database, Class<KvDbBean> beanClass) {
        this.database = database;
        this.beanClass = beanClass;
    }

    private RuntimeExceptionDao<KvDbBean, String> dao() {
        return DatabaseHelper.getDao(beanClass);
    }

    public void put(String key, String value) {
        dao().createOrUpdate(new KvDbBean(key, value));
    }

    /** The value of the key, or null. */
    public String get(String key) {
        KvDbBean bean = dao().queryForId(key);
        return bean == null ? null : bean.getValue();
    }

    public void remove(String key) {
        dao().deleteById(key);
    }

    public DatabaseHelper getDatabase() {
        return database;
    }
}
