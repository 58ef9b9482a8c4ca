package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;

/** A lifecycle observer with every event, each doing nothing unless overridden. */
public interface FullLifecycleObserver extends DefaultLifecycleObserver {
}
