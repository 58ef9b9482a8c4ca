/*
 * Works out which camera ids to use during initialization, optionally narrowed by a LensSelector.
 * With no selector it returns every id the camera manager lists. With a selector, selectCameraId
 * may pick one id to leave out, the remaining ids are turned into CameraInfoEntry objects and
 * passed to the selector's filter, and the entries it keeps are mapped back to ids. Camera access
 * failures from any step are rethrown as InitializationException.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RequiresApi(21)
public class CameraIdUtils {
    // 返回需要跳过的相机 id，没有则返回 null
    public static String selectCameraId(CameraManagerWrapper cameraManager, Integer lensFacing,
                                        List<String> cameraIds) throws CameraAccessExceptionCompat {
        // Without a requested lens direction, no id is skipped.
        if (lensFacing == null) {
            return null;
        }
        String selectedCameraId = null;
        // Only applies when both "0" and "1" are listed; any other set of ids never skips
        // anything.
        if (cameraIds.contains("0") && cameraIds.contains("1")) {
            if (lensFacing == 1) {
                // Requested 1 (camera2's LENS_FACING_BACK) with camera "0" reporting 1 skips "1";
                // if "0" reports 0 instead, nothing is skipped. The value is unboxed into int, so
                // a camera with no LENS_FACING value would throw NullPointerException.
                int cameraId0Facing = cameraManager.getCharacteristics("0").get(
                        CameraCharacteristics.LENS_FACING);
                if (cameraId0Facing == 1) {
                    selectedCameraId = "1";
                }
            } else if (lensFacing == 0) {
                int cameraId1Facing = cameraManager.getCharacteristics("1").get(
                        CameraCharacteristics.LENS_FACING);
                if (cameraId1Facing == 0) {
                    selectedCameraId = "0";
                }
            }
        }
        return selectedCameraId;
    }

    public static List<String> filterCameraIds(@NonNull CameraInfoProvider infoProvider,
                                               @Nullable LensSelector lensSelector) throws InitializationException {
        try {
            List<String> finalCameraIdList = new ArrayList<>();
            List<String> allAvailableCameraIdList = Arrays.asList(
                    infoProvider.getCameraManager().getCameraIds()
            );
            // Without a selector the result is a plain copy of every listed id, in the order the
            // manager gave them.
            if (lensSelector == null) {
                for (String id : allAvailableCameraIdList) {
                    finalCameraIdList.add(id);
                }
                return finalCameraIdList;
            }

            String chosenCameraId = null;
            // An IllegalStateException from reading the lens direction or choosing the id is
            // swallowed. chosenCameraId then stays null, so nothing is skipped, but the selector
            // still filters.
            try {
                Integer lensFacingInteger = lensSelector.getLensFacing();
                chosenCameraId = selectCameraId(infoProvider.getCameraManager(), lensFacingInteger, allAvailableCameraIdList);
            } catch (IllegalStateException ignored) {
            }

            List<CameraInfoEntry> availableCameraInfoList = new ArrayList<>();
            for (String cameraId : allAvailableCameraIdList) {
                // The skipped id is removed before the info list is built, so the selector never
                // sees it.
                if (cameraId.equals(chosenCameraId)) continue;
                availableCameraInfoList.add(infoProvider.getCameraInfo(cameraId));
            }
            List<CameraInfoEntry> cameraInfoList =
                    lensSelector.filter(availableCameraInfoList);
            for (CameraInfoEntry info : cameraInfoList) {
                // Expects every entry the filter returns to be a Camera2Info. The ids come out in
                // the order the filter returns them.
                Camera2Info cameraInfo = (Camera2Info) info;
                finalCameraIdList.add(cameraInfo.getCameraId());
            }
            return finalCameraIdList;
        } catch (CameraAccessExceptionCompat e) {
            // Access errors are turned into a message by CameraErrorMessages, while an unavailable
            // camera is wrapped as it is; both reach the caller as InitializationException.
            throw new InitializationException(CameraErrorMessages.fromAccessException(e));
        } catch (CameraUnavailableException e) {
            throw new InitializationException(e);
        }
    }
}
