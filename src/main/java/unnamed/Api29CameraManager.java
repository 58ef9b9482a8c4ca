/*
 * Wraps the platform camera manager held in inherited field a for API 29 and above, forwarding
 * characteristic lookups and camera opens. Each CameraAccessException thrown by the platform is
 * converted to CameraAccessExceptionCompat, so callers deal with a single exception type across
 * both methods.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.concurrent.Executor;

@RequiresApi(
   api = 29
)
public class Api29CameraManager extends x8 {
   public Api29CameraManager(@NonNull Context context) {
      super(context);
   }

   @Override
   @NonNull
   public CameraCharacteristics b(@NonNull String cameraId) throws CameraAccessExceptionCompat {
      try {
         return super.a.getCameraCharacteristics(cameraId);
      } catch (CameraAccessException e) {
         throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
      }
   }

   @Override
   @RequiresPermission("android.permission.CAMERA")
   public void c(@NonNull String cameraId, @NonNull Executor executor, @NonNull CameraDevice.StateCallback callback) throws CameraAccessExceptionCompat {
      try {
         // The Executor overload of openCamera delivers the state callbacks on the given executor
         // instead of a Handler thread.
         super.a.openCamera(cameraId, executor, callback);
      } catch (CameraAccessException e) {
         throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
      }
   }
}
