package unnamed;

import androidx.lifecycle.LifecycleObserver;

/** A player part that follows its screen's lifecycle (its {@code @OnLifecycleEvent} methods). */
public interface LifecycleComponent extends LifecycleObserver {
}
