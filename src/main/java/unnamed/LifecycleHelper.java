package unnamed;

import androidx.lifecycle.LifecycleOwner;

/** Ties a player part to its screen's lifecycle. */
public final class LifecycleHelper {
    private LifecycleHelper() {
    }

    public static void register(LifecycleOwner owner, LifecycleComponent component) {
        owner.getLifecycle().addObserver(component);
    }
}
