/*
 * Tracks a one-way cancel state. On the first cancel it runs a registered listener and a platform
 * CancellationSignal outside the object's lock. The cancelInProgress flag, together with wait and
 * notifyAll, makes setOnCancelListener block until those callbacks finish, so a listener swap
 * never races a running cancel.
 */
package unnamed;

import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.Nullable;

public final class CancellationHelper {

    public interface OnCancelListener {
        void onCancel();
    }

    public boolean canceled;
    public OnCancelListener onCancelListener;
    /**
     * Held as Object and cast only behind the API-level check in cancel().
     */
    public Object cancellationSignal;
    public boolean cancelInProgress;

    public void cancel() {
        OnCancelListener listener;
        Object signal;
        synchronized (this) {
            // Only the first call proceeds; later calls return at once, so cancel() runs its
            // callbacks at most once.
            if (canceled) {
                return;
            }
            canceled = true;
            cancelInProgress = true;
            listener = onCancelListener;
            signal = cancellationSignal;
        }
        try {
            if (listener != null) {
                listener.onCancel();
            }
            if (signal != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ((CancellationSignal) signal).cancel();
            }
        } finally {
            synchronized (this) {
                cancelInProgress = false;
                // Wakes any thread blocked in waitForCancelToFinish; it sits in finally so waiters
                // are released even if a callback throws.
                notifyAll();
            }
        }
    }

    public boolean isCanceled() {
        synchronized (this) {
            return canceled;
        }
    }

    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        synchronized (this) {
            waitForCancelToFinish();
            if (onCancelListener == listener) {
                return;
            }
            onCancelListener = listener;
            if (!canceled || listener == null) {
                return;
            }
        }
        // A listener set after cancellation is invoked right away, outside the lock.
        listener.onCancel();
    }

    /**
     * Must be called while holding this object's monitor, because wait() requires it.
     */
    public final void waitForCancelToFinish() {
        while (cancelInProgress) {
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
    }
}
