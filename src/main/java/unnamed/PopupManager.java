package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.vallenix.android.module.home.tiku.dialog.AdvertDialogInfo;
import com.vallenix.android.module.home.tiku.dialog.KeApi;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.retrofit.data.BaseRsp;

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

    private final java.util.Set<Long> closed = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    private PopupManager() {
    }

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public Disposable request(Object page, String coursePrefix, int quizId, PerformCallback perform) {
        return Disposables.empty();
    }

    /** Asks for the popup of a page: none comes, so the answer handler is never called. */
    public Disposable requestPopup(String course, int kePrefix, KeApi.HomePopupRequestType type,
                                   io.reactivex.functions.Consumer<BaseRsp> onAnswer) {
        return Disposables.empty();
    }

    /** Keeps that the user closed the popup dialogId, so it is not shown again. */
    public void markClosed(long dialogId) {
        closed.add(dialogId);
    }

    /** Shows a popup that came for the page: there is none to show. */
    public static void showPopup(Context context, Fragment page, DialogManager dialogManager, PopupCallback callback,
                                 String course, KeApi.HomePopupRequestType type, BaseRsp rsp) {
    }
}
