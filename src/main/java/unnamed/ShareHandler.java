package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.common.util.L;
import com.vallenix.android.module.share.ShareInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shares through one channel of the share dialog: {@link #start} loads the channel's
 * {@link ShareInfo} from its {@link InfoProvider} off the main thread (with the progress dialog up),
 * then hands it to {@link #share(ShareInfo)} on the main thread, which sends it and tells the
 * {@link Callback}. A handler built around another one ({@link #ShareHandler(ShareHandler)})
 * shares through it, so a subclass can add to a channel's default handling.
 */
public class ShareHandler {

    /** Gives the share content of one channel; {@link #getShareInfo()} may ask the server. */
    public interface InfoProvider {
        int getChannel();

        /** The content to share, or null when there is none for this channel. */
        ShareInfo getShareInfo() throws Exception;
    }

    /** Hears how a share ended. */
    public interface Callback {
        /**
         * @param result names what was shared (the dialog's share name), never null
         */
        void onShared(int channel, String result);

        /** @param message why, for the user */
        void onShareFailed(int channel, String message);
    }

    private static final ExecutorService LOADER = Executors.newCachedThreadPool();

    private final ShareHandler inner;
    private final InfoProvider provider;
    protected Activity activity;
    protected Callback callback;
    protected String shareName = "";

    public ShareHandler(InfoProvider provider) {
        this.inner = null;
        this.provider = provider;
    }

    /** Shares through {@code inner}, which also gives the content. */
    public ShareHandler(ShareHandler inner) {
        this.inner = inner;
        this.provider = inner.provider;
    }

    public InfoProvider getProvider() {
        return provider;
    }

    public int getChannel() {
        return provider.getChannel();
    }

    /**
     * Loads the content and shares it. No content, or a failed load, is told to the callback as a
     * failure with {@code failMessage}.
     */
    public void start(Activity activity, DialogManager dialogManager, String shareName, Callback callback,
            String failMessage) {
        bind(activity, shareName, callback);
        if (dialogManager != null) {
            dialogManager.showProgress(activity, null);
        }
        Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            ShareInfo info;
            try {
                info = provider.getShareInfo();
            } catch (Exception e) {
                L.w(this, e);
                info = null;
            }
            final ShareInfo loaded = info;
            main.post(() -> {
                if (dialogManager != null) {
                    dialogManager.dismissProgress();
                }
                if (activity.isFinishing()) {
                    return;
                }
                if (loaded == null) {
                    failed(failMessage);
                } else {
                    share(loaded);
                }
            });
        });
    }

    private void bind(Activity activity, String shareName, Callback callback) {
        this.activity = activity;
        this.shareName = shareName == null ? "" : shareName;
        this.callback = callback;
        if (inner != null) {
            inner.bind(activity, shareName, callback);
        }
    }

    /** Sends {@code info} through the channel; this one hands it to the wrapped handler. */
    public void share(ShareInfo info) {
        if (inner != null) {
            inner.share(info);
        }
    }

    protected void shared() {
        if (callback != null) {
            callback.onShared(getChannel(), shareName);
        }
    }

    protected void failed(String message) {
        if (callback != null) {
            callback.onShareFailed(getChannel(), message);
        }
    }
}
