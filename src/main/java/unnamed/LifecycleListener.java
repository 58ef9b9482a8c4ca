package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Method;

/** A lifecycle observer whose {@link OnLifecycle} methods run at their events. */
public interface LifecycleListener extends LifecycleEventObserver {

    @Override
    default void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        for (Method m : getClass().getMethods()) {
            OnLifecycle on = m.getAnnotation(OnLifecycle.class);
            if (on != null && on.value() == event && m.getParameterTypes().length == 0) {
                try {
                    m.invoke(this);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
