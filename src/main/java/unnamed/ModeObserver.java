package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import java.util.function.Consumer;

/**
 * Watches a page's mode for a binder that binds the same page more than once: binding again drops
 * what the owner watched on that mode before, so one change runs the latest binding only.
 */
public class ModeObserver {

    public <T> void observe(LifecycleOwner owner, LiveData<T> mode, Consumer<T> onChanged) {
        mode.removeObservers(owner);
        mode.observe(owner, onChanged::accept);
    }
}
