/*
 * Owns the app's SQLite database through an OrmLite open helper kept as a process-wide singleton:
 * init builds it once, and getInstance, createDao and deleteAll all go through that stored
 * instance. On a fresh install onCreate lets UniDbProxy set up its tables and then creates every
 * table class listed in classes. On an older install onUpgrade runs UniDbProxy's upgrade and then
 * replays this helper's per-version migration steps in ascending order. The remaining static
 * helpers convert objects to and from JSON and look up a download row for the logged-in user.
 */
package com.vallenix.truman.datasource;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.exception.NotLoginException;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.storage.UniDbProxy;
import com.vallenix.android.uni.storage.table.ApiResultCache;
import com.vallenix.android.essay.storage.table.KvDbBean;
import com.vallenix.android.uni.storage.table.Place;
import com.vallenix.android.uni.storage.table.QuestionBean;
import com.vallenix.android.uni.storage.table.SolutionKeypointBean;
import com.vallenix.android.uni.storage.table.SolutionPureBean;
import com.vallenix.truman.table.EpisodeBean;
import com.vallenix.truman.table.EpisodeDownloadBean;
import com.vallenix.truman.table.PlayProgress;
import com.vallenix.truman.table.UserNameBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 *  db creator
 */
public class DbHelper extends OrmLiteSqliteOpenHelper {
    public static final String DB_NAME = "yuantiku_db";
    private static final String TAG = "DbHelper";
    /**
     * Raising this above the stored version makes the platform call onUpgrade; each new value
     * needs a matching case there, since a version without a case changes nothing in this helper.
     */
    public static final int VERSION = 33;

    private static DbHelper me; // singleton

    /**
     * Tables created on a fresh install; each also appears in an onUpgrade case between 21 and 30,
     * so fresh and upgraded databases end with the same set. A new table belongs both here and in
     * a new upgrade case.
     */
    private static final Class[] classes = new Class[] {
        EpisodeDownloadBean.class,
        UserNameBean.class,
        PlayProgress.class,
        ApiResultCache.class,
        Place.class,
        EpisodeBean.class,
        QuestionBean.class,
        KvDbBean.class,
        SolutionPureBean.class,
        SolutionKeypointBean.class
    };

    /**
     * 单例
     */
    public static DbHelper getInstance() {
        // Returns null until init has run, so getInstance, deleteAll and createDao all fail before
        // then.
        return me;
    }

    /**
     * 初始化单例
     */
    public static void init(Context context) {
        // Only the first call builds the helper; later calls, with any context, keep the existing
        // instance.
        if (me == null) {
            me = new DbHelper(context);
        }
    }

    /**
     * Removes every row of the named table but keeps the table itself, and requires init first.
     * Embedded double quotes are doubled, so a"b becomes the single identifier "a""b".
     */
    public static void deleteAll(String tableName) {
        // quote the table name as an identifier
        final String deleteSql = String.format("delete from \"%s\"",
                tableName == null ? null : tableName.replace("\"", "\"\""));
        getInstance().getWritableDatabase().execSQL(deleteSql);
    }

    private DbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // UniDbProxy creates its tables on the same database before this helper creates its own.
        UniDbProxy.getInstance().onCreate(sqLiteDatabase);
        for (Class c : classes) {
            try {
                // A failed table is only logged and the loop carries on with the rest, so onCreate
                // never fails on a SQLException.
                TableUtils.createTableIfNotExists(connectionSource, c);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        UniDbProxy.getInstance().onUpgrade(sqLiteDatabase, oldVersion, newVersion);

        // Replays each version step in turn: upgrading from 28 to 33 runs cases 29, 30, 31, 32 and
        // 33 in that order. Versions with no case, such as 22 or anything up to 20, pass through
        // the switch with no change.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            switch (i) {
                case 21:
                    // The three creates share one try, so if an earlier one throws, the ones after
                    // it are skipped.
                    try {
                        TableUtils.createTableIfNotExists(connectionSource, EpisodeDownloadBean.class);
                        TableUtils.createTableIfNotExists(connectionSource, UserNameBean.class);
                        TableUtils.createTableIfNotExists(connectionSource, PlayProgress.class);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    break;

                case 23:
                    try {
                        // Drops and rebuilds the download table, so any download rows stored
                        // before version 23 are lost.
                        TableUtils.dropTable(connectionSource, EpisodeDownloadBean.class, true);
                        TableUtils.createTableIfNotExists(connectionSource, EpisodeDownloadBean.class);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    break;
                case 24:
                    try {
                        TableUtils.createTableIfNotExists(connectionSource, ApiResultCache.class);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    break;
                case 25:
                    try {
                        TableUtils.createTableIfNotExists(connectionSource, Place.class);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    break;
                case 26:
                    try {
                        TableUtils.createTableIfNotExists(connectionSource, EpisodeBean.class);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    break;
                // Both versions clear the API cache, so an upgrade spanning 27 and 28 clears it
                // twice; the table and its schema stay.
                case 27:
                case 28:
                    try {
                        TableUtils.clearTable(connectionSource, ApiResultCache.class);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    break;
                case 29:
                    try {
                        // Adds the from column with a default value for existing rows; the name is
                        // back-quoted because from is an SQL keyword. If the column already exists
                        // the error is only logged.
                        sqLiteDatabase.execSQL("ALTER TABLE episode_download ADD `from` string default \"from.normal.replay\"");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 30:
                    // As in case 21, one failing create skips the creates after it in this block.
                    try {
                        TableUtils.createTableIfNotExists(connectionSource, QuestionBean.class);
                        TableUtils.createTableIfNotExists(connectionSource, KvDbBean.class);
                        TableUtils.createTableIfNotExists(connectionSource, SolutionPureBean.class);
                        TableUtils.createTableIfNotExists(connectionSource, SolutionKeypointBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    break;
                case 31:
                    try {
                        // With if exists, the drop does nothing when the table is absent.
                        sqLiteDatabase.execSQL("drop table if exists question_type;");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 32:
                    try {
                        // Goes through the static singleton field, which init has set by the time
                        // this instance opens its database.
                        final RuntimeExceptionDao<EpisodeDownloadBean, Integer> dao = createDao(EpisodeDownloadBean.class);
                        final List<EpisodeDownloadBean> downloadBeanList = dao.queryForAll();
                        // Rewrites rows inside one batch, copying the keynote meta id into the
                        // stored episode detail. Rows with a missing detail or meta object, or an
                        // id of 0 or below, are left unchanged; setDetail hands the edited detail
                        // back to the bean before update writes the row.
                        dao.callBatchTasks(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                for (EpisodeDownloadBean b : downloadBeanList) {
                                    if (b.getEpisodeDetailObj() != null
                                            && b.getKeynoteMetaInfo() != null
                                            && b.getKeynoteMetaInfo().getId() > 0) {
                                        b.getEpisodeDetailObj().setKeynoteId(b.getKeynoteMetaInfo().getId());
                                        b.setDetail(b.getEpisodeDetailObj());
                                        dao.update(b);
                                    }
                                }
                                return null;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    break;
                case 33:
                    try {
                        sqLiteDatabase.execSQL("drop table if exists keypoint_extension_list;");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * create dao
     */
    @SuppressWarnings("unchecked")
    public static <T, ID> RuntimeExceptionDao<T, ID> createDao(Class c) {
        // Unchecked: T and ID are whatever the caller assigns the result to, not checked against
        // c, and the call fails with a NullPointerException before init.
        return me.getRuntimeExceptionDao(c);
    }

    /**
     * Serializes through the shared JsonMapper instance; decode is the inverse for a given target
     * class.
     */
    public static String encode(Object obj) {
        return JsonMapper.getDeserializer().toJson(obj);
    }

    public static <T> T decode(String json, Class<T> clazz) {
        return JsonMapper.getDeserializer().fromJson(json, clazz);
    }

    public static EpisodeDownloadBean queryDownload(RuntimeExceptionDao<EpisodeDownloadBean, Integer> dao, int episodeId) {
        try {
            // Scopes the lookup to the logged-in user, so one episode id can have separate rows
            // per user. Returns the first match, or null when there is none, when no user is
            // logged in, or when the query throws.
            int uid = UserLogic.getInstance().getUserId();
            return dao.queryBuilder().where().eq("uid", uid).and().eq("episodeId", episodeId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NotLoginException e) {
            e.printStackTrace();
        }

        return null;
    }
}
