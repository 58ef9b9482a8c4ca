/*
 * Application entry point that registers custom JSON deserializers for answers, accessories and
 * note accessories. It then clears a local database when the app version code has risen since it
 * was last recorded. The init hooks each create one of the app's singletons: the factory, the
 * configuration, the runtime and the data source.
 */
package com.vallenix.android.servant;

import android.app.Activity;
import android.os.AsyncTask;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.question.Accessory;
import com.vallenix.android.servant.data.question.Answer;
import com.vallenix.android.servant.data.question.note.NoteAccessary;
import com.vallenix.android.uni.datasource.DataSource;
import com.vallenix.android.servant.util.ActivityUtils;

public class UniApplication extends FbApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        JsonMapper.registerDeserializer(Answer.class, new Answer.Deserializer());
        JsonMapper.registerDeserializer(Accessory.class, new Accessory.Deserializer());
        JsonMapper.registerDeserializer(NoteAccessary.class, new NoteAccessary.Deserializer());
        checkCacheAsync();
    }

    private synchronized void checkCacheAsync() {
        final int oldVersion = DataSource.getInstance().getPrefStore().getVersionForDb();
        final int newVersion = AppConfig.getInstance().getVersionCode();
        // For example, a stored version of 10 and a current one of 12 records 12 first, then
        // deletes the database on a background thread. The next start sees equal versions and
        // skips the deletion.
        if (oldVersion < newVersion) {
            DataSource.getInstance().getPrefStore().setVersionForDb(newVersion);
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    deleteDatabase("yuantiku");
                    return null;
                }
            };
            task.execute();
        }
    }

    public static UniApplication getInstance(){
        return (UniApplication) FbApplication.getInstance();
    }

    @Override
    public void initSingletonFactory() {
        SingletonFactory.init();
    }

    @Override
    public void initAppConfig() {
        AppConfig.init();
    }

    @Override
    public void initRuntime() {
        UniRuntime.init();
    }

    @Override
    public void initDataSource() {
        DataSource.init();
    }

    @Override
    public Class<? extends Activity> getHomeActivityClass(){
        // Uses the same home activity choice as AppConfig.
        return ActivityUtils.getHomeActivityClass();
    }
}
