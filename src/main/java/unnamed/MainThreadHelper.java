package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public final class MainThreadHelper {

    private static final MainThreadHelper INSTANCE = new MainThreadHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadHelper getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
