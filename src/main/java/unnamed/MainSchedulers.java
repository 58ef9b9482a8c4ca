package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** The scheduler that delivers answers to the screens: Android's main thread. */
public final class MainSchedulers {

    private MainSchedulers() {
    }

    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler mainThread() {
        return main();
    }
}
