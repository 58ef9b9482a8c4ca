package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Callbacks the app's features register to be told of shared events (e.g. a transfer's end). */
public class CallbackRegistry {
    /** A registered callback. */
    public interface Callback {
    }

    private static final List<Callback> callbacks = new ArrayList<>();

    public static synchronized void register(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static synchronized List<Callback> getCallbacks() {
        return Collections.unmodifiableList(new ArrayList<>(callbacks));
    }
}
