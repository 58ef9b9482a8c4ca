package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.gwy.mkjxk.ApiJamAnalysis;
import com.vallenix.android.gwy.mkjxk.data.JamAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's mock-exam analysis courses of a course, loaded once and kept per course; a forced load
 * asks the server again. The answer reaches the callback on the main thread, unless the owner is
 * destroyed by then.
 */
public class JamAnalysisLoader {

    private static final JamAnalysisLoader INSTANCE = new JamAnalysisLoader();

    private final Map<String, List<JamAnalysis>> loaded = new HashMap<>();

    public static JamAnalysisLoader getInstance() {
        return INSTANCE;
    }

    public void load(String tiCourse, boolean force, LifecycleOwner owner, Callback callback) {
        List<JamAnalysis> cached;
        synchronized (loaded) {
            cached = loaded.get(tiCourse);
        }
        if (!force && cached != null) {
            callback.onSuccess(new ArrayList<>(cached));
            return;
        }
        ApiJamAnalysis.create().jamAnalysisList(tiCourse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    }
                    if (!rsp.isSuccess() || rsp.getData() == null) {
                        callback.onFailed();
                        return;
                    }
                    synchronized (loaded) {
                        loaded.put(tiCourse, new ArrayList<>(rsp.getData()));
                    }
                    callback.onSuccess(rsp.getData());
                }, e -> {
                    if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        callback.onFailed();
                    }
                });
    }

    public abstract static class Callback {
        public abstract void onSuccess(List<JamAnalysis> list);

        public abstract void onFailed();
    }
}
