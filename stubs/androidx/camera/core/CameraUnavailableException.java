// Stand-in for CameraX (androidx.camera; only 1.5.x/1.6.x are served, which pull newer androidx and Kotlin 2): a camera that cannot be used.
package androidx.camera.core;

/** A camera that cannot be used (disconnected, in use, disabled, ...). */
public class CameraUnavailableException extends Exception {
    private final int reason;

    public CameraUnavailableException(int reason, String message, Throwable cause) {
        super(message, cause);
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }
}
