package unnamed;

import android.util.Log;

/** A screen's presenter: it loads the screen's data and tells the screen's view what to show. */
public interface Presenter {

    /** Logs a step of the presenter under its class name. */
    default void log(String message) {
        Log.i(getClass().getSimpleName(), message);
    }
}
