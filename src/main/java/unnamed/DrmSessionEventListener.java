/*
 * Declares callbacks for DRM session events, each tagged with a window index and an optional media
 * period id, and a dispatcher that sends one event to every registered listener. Each
 * ListenerHolder pairs a listener with a Handler, and dispatch passes that Handler and a callback
 * lambda to apc.v0. withParameters returns a dispatcher that shares the same CopyOnWriteArrayList.
 * Listeners added or removed through any derived dispatcher therefore affect all of them, while
 * each dispatcher keeps its own window index and period id.
 */
package unnamed;

import android.os.Handler;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

public interface DrmSessionEventListener {

  void onDrmSessionManagerError(int windowIndex, @Nullable ggc.a mediaPeriodId, Exception exception);

  void onDrmSessionReleased(int windowIndex, @Nullable ggc.a mediaPeriodId);

  void onDrmSessionAcquired(int windowIndex, @Nullable ggc.a mediaPeriodId, int state);

  void onDrmKeysRemoved(int windowIndex, @Nullable ggc.a mediaPeriodId);

  @Deprecated
  void onDrmKeysRestored(int windowIndex, @Nullable ggc.a mediaPeriodId);

  void onDrmKeysLoaded(int windowIndex, @Nullable ggc.a mediaPeriodId);

  void onDrmKeysUnloaded(int windowIndex, @Nullable ggc.a mediaPeriodId);

  class DrmEventDispatcher {

    /**
     * Shared, not copied, by withParameters. Copy-on-write lets the dispatch loops iterate a
     * snapshot while listeners are added or removed.
     */
    public final CopyOnWriteArrayList<ListenerHolder> listeners;
    @Nullable
    public final ggc.a mediaPeriodId;
    public final int windowIndex;

    /**
     * Starts with an empty listener list, window index 0 and no media period.
     */
    public DrmEventDispatcher() {
      this(new CopyOnWriteArrayList<>(), 0, null);
    }

    public DrmEventDispatcher(
        CopyOnWriteArrayList<ListenerHolder> listeners,
        int windowIndex,
        @Nullable ggc.a mediaPeriodId) {
      this.listeners = listeners;
      this.windowIndex = windowIndex;
      this.mediaPeriodId = mediaPeriodId;
    }

    /**
     * The result must be used, because this dispatcher's own window index and period id stay
     * unchanged.
     */
    @CheckResult
    public DrmEventDispatcher withParameters(
        int windowIndex, @Nullable ggc.a mediaPeriodId) {
      return new DrmEventDispatcher(
          listeners,
          windowIndex,
          mediaPeriodId);
    }

    /**
     * The same listener may be added more than once, and each of its holders then receives every
     * event separately.
     */
    public void addEventListener(Handler handler, DrmSessionEventListener eventListener) {
      rnc.e(handler);
      rnc.e(eventListener);
      listeners.add(new ListenerHolder(handler, eventListener));
    }

    /**
     * Matches by identity (==) and removes every holder with that listener, so duplicates all go.
     * The copy-on-write iterator is a snapshot, so removing during the loop does not disturb it.
     */
    public void removeEventListener(DrmSessionEventListener eventListener) {
      for (ListenerHolder listenerHolder : listeners) {
        if (listenerHolder.listener == eventListener) {
          listeners.remove(listenerHolder);
        }
      }
    }

    public void dispatchDrmKeysLoaded() {
      for (ListenerHolder listenerHolder : listeners) {
        final DrmSessionEventListener internalListener = listenerHolder.listener;
        // windowIndex and mediaPeriodId are final fields of this dispatcher, so every listener
        // gets the values fixed at construction.
        apc.v0(listenerHolder.handler,
            () -> internalListener
                .onDrmKeysLoaded(windowIndex, mediaPeriodId));
      }
    }

    public void dispatchDrmKeysUnloaded() {
      for (ListenerHolder listenerHolder : listeners) {
        final DrmSessionEventListener internalListener = listenerHolder.listener;
        apc.v0(listenerHolder.handler,
            () -> internalListener
                .onDrmKeysUnloaded(windowIndex, mediaPeriodId));
      }
    }

    /**
     * Each listener first gets the deprecated onDrmKeysRestored and then onDrmSessionAcquired with
     * the state, both inside one lambda and always in that order.
     */
    public void dispatchDrmSessionAcquired(int state) {
      for (ListenerHolder listenerHolder : listeners) {
        final DrmSessionEventListener internalListener = listenerHolder.listener;
        apc.v0(listenerHolder.handler,
            () -> {
              internalListener.onDrmKeysRestored(windowIndex, mediaPeriodId);
              internalListener
                  .onDrmSessionAcquired(windowIndex, mediaPeriodId, state);
            });
      }
    }

    public void dispatchDrmSessionReleased() {
      for (ListenerHolder listenerHolder : listeners) {
        final DrmSessionEventListener internalListener = listenerHolder.listener;
        apc.v0(listenerHolder.handler,
            () -> internalListener
                .onDrmSessionReleased(windowIndex, mediaPeriodId));
      }
    }

    public void dispatchDrmKeysRemoved() {
      for (ListenerHolder listenerHolder : listeners) {
        final DrmSessionEventListener internalListener = listenerHolder.listener;
        apc.v0(listenerHolder.handler,
            () -> internalListener
                .onDrmKeysRemoved(windowIndex, mediaPeriodId));
      }
    }

    /**
     * The same error instance is handed to every listener.
     */
    public void dispatchDrmSessionManagerError(Exception error) {
      for (ListenerHolder listenerHolder : listeners) {
        final DrmSessionEventListener internalListener = listenerHolder.listener;
        apc.v0(listenerHolder.handler,
            () -> internalListener
                .onDrmSessionManagerError(windowIndex, mediaPeriodId, error));
      }
    }

    public static final class ListenerHolder {

      public Handler handler;
      public DrmSessionEventListener listener;

      public ListenerHolder(Handler handler, DrmSessionEventListener eventListener) {
        this.handler = handler;
        this.listener = eventListener;
      }
    }
  }
}
