package unnamed;

import com.vallenix.android.module.home.tiku.dialog.AdvertDialogInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/**
 * Stand-in for the home popups (the ad and marketing dialogs the server pushes over the home
 * tabs): an ad service is not rebuilt, so a request shows nothing and only hands back a handle
 * the page disposes when it is hidden.
 */
public final class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();

    /** Decides whether the popup that came may show. */
    public interface PerformCallback {
        Boolean apply(AdvertDialogInfo info) throws Exception;
    }

    private PopupManager() {
    }

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public Disposable request(Object page, String coursePrefix, int quizId, PerformCallback perform) {
        return Disposables.empty();
    }
}
