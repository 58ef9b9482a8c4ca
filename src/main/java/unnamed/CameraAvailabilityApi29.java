/*
 * Forwards a camera access priority change to an availability callback, for callers on API level
 * 29 or later, where that callback method exists.
 */
package unnamed;

import android.hardware.camera2.CameraManager;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Android 10 (Q) camera framework availability callback.
 */
@RequiresApi(29)
public class CameraAvailabilityApi29 {
    @DoNotInline
    public static void invokeCameraAccessPrioritiesChanged(
            @NonNull CameraManager.AvailabilityCallback callback) {
        callback.onCameraAccessPrioritiesChanged();
    }
}
