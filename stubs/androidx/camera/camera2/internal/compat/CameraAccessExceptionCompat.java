// Stand-in for CameraX (androidx.camera; only 1.5.x/1.6.x are served, which pull newer androidx and Kotlin 2): a camera access failure.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraAccessException;

/** A camera access failure, carrying the reason of the platform's CameraAccessException. */
public class CameraAccessExceptionCompat extends Exception {
    private final int reason;

    public CameraAccessExceptionCompat(int reason, String message, Throwable cause) {
        super(message, cause);
        this.reason = reason;
    }

    /** The reason code, as in {@link CameraAccessException#getReason()}. */
    public final int getReason() {
        return reason;
    }

    /** Wraps the platform exception, keeping its reason and message. */
    public static CameraAccessExceptionCompat toCameraAccessExceptionCompat(CameraAccessException e) {
        return new CameraAccessExceptionCompat(e.getReason(), e.getMessage(), e);
    }
}
