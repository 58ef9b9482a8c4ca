package unnamed;

import android.util.Log;

/** Something that writes debug lines to the log under its class's name. */
public interface LoggableView {
    default void logDebug(String message) {
        Log.d(getClass().getSimpleName(), message);
    }
}
