package unnamed;

import android.content.Context;

import com.vallenix.android.business.upgrade.AppVersionApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the server for the app's newest version and keeps its answer, which {@link UpdateChecker}
 * then reads. One request at a time; a failed one is only logged.
 */
public final class UpdateRegistry {

    private static final String TAG = "UpdateRegistry";
    private static final UpdateRegistry INSTANCE = new UpdateRegistry();

    private volatile boolean checking;

    private UpdateRegistry() {
    }

    public static UpdateRegistry getInstance() {
        return INSTANCE;
    }

    /** Asks anew unless a request runs; {@code known} is what is known now (kept when the server fails). */
    public void check(UpdateChecker.Info known) {
        Context context = AppContextHolder.getContext();
        if (context == null || checking) {
            return;
        }
        checking = true;
        AppVersionApi.getService(CourseConfig.getTiCourse()).version(context.getPackageName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    checking = false;
                    PrefStore.getInstance().setVersionInfo(info);
                }, e -> {
                    checking = false;
                    android.util.Log.w(TAG, "version check failed; keeping " + known.getVersionInfo().getCurrentVersion(), e);
                });
    }
}
