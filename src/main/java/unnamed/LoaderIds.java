package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ids for the screens' loaders: each call gives a new one, so two screens' loaders never meet.
 */
public class LoaderIds {
    private static final LoaderIds INSTANCE = new LoaderIds();
    private final AtomicInteger next = new AtomicInteger(1);

    public static LoaderIds getInstance() {
        return INSTANCE;
    }

    public int getLoaderId() {
        return next.getAndIncrement();
    }
}
