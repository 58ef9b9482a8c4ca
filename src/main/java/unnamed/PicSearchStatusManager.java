package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.module.ti.model.SearchStatus;
import com.vallenix.android.module.ti.net.ApiPicSearch;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Whether searching by photo is open for a course: asked from the photo search service; the answer
 * reaches the callback on the main thread while its owner is not destroyed (a failed request counts
 * as closed).
 */
public class PicSearchStatusManager {
    private static final PicSearchStatusManager INSTANCE = new PicSearchStatusManager();

    public interface StatusCallback {
        void onStatus(SearchStatus status);
    }

    public static PicSearchStatusManager getInstance() {
        return INSTANCE;
    }

    public void requestStatus(LifecycleOwner owner, int courseId, String tiCourse, StatusCallback callback) {
        ApiPicSearch.create().picSearchStatus(tiCourse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> deliver(owner, callback, rsp.getData() == null || rsp.getData().isEmpty()
                        ? new SearchStatus() : rsp.getData().get(0)),
                        e -> deliver(owner, callback, new SearchStatus()));
    }

    private static void deliver(LifecycleOwner owner, StatusCallback callback, SearchStatus status) {
        if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            callback.onStatus(status);
        }
    }
}
