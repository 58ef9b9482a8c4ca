package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The scheduler that requests and other background work run on. */
public final class BackgroundSchedulers {

    private BackgroundSchedulers() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }
}
