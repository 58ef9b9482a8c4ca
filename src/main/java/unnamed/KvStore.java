package unnamed;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.vallenix.android.uni.datasource.KvDbBean;

/**
 * A key-value store of text in the app's database (the KvDbBean table): the exercise and mock exam
 * modules keep their unfinished work here.
 */
public class KvStore {
    private final DatabaseHelper database;
    private final Class<KvDbBean> beanClass;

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
