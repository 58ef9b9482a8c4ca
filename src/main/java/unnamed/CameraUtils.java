package unnamed;

import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;

import java.util.List;

/** Front camera lookup and the sizes and matrix of a preview that fills its container. */
public final class CameraUtils {

    private CameraUtils() {
    }

    /** The id of the first front camera, or 0 (the first camera) when there is none. */
    public static int getFrontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    /** The rotation for Camera.setDisplayOrientation on this display. */
    public static int getDisplayOrientation(Display display, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        int rotation = display == null ? Surface.ROTATION_0 : display.getRotation();
        if (rotation == Surface.ROTATION_90) {
            degrees = 90;
        } else if (rotation == Surface.ROTATION_180) {
            degrees = 180;
        } else if (rotation == Surface.ROTATION_270) {
            degrees = 270;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The supported preview size (camera coordinates) whose shape is nearest the container's;
     * {@code rotated} when the preview turns by 90 or 270 degrees on screen.
     */
    public static Point getPreviewSize(Camera.Parameters parameters, boolean rotated, Point container) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size current = parameters.getPreviewSize();
        if (sizes == null || sizes.isEmpty() || container.x <= 0 || container.y <= 0) {
            return current == null ? new Point(container.x, container.y) : new Point(current.width, current.height);
        }
        float target = rotated ? (float) container.y / container.x : (float) container.x / container.y;
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - target);
            float bestDiff = Math.abs((float) best.width / best.height - target);
            if (diff < bestDiff || (diff == bestDiff && size.width > best.width)) {
                best = size;
            }
        }
        return new Point(best.width, best.height);
    }

    /** Scales a view that fills the container so the preview keeps its shape and crops the rest. */
    public static Matrix getPreviewMatrix(Point container, Point previewSize, boolean rotated) {
        Matrix matrix = new Matrix();
        float previewWidth = rotated ? previewSize.y : previewSize.x;
        float previewHeight = rotated ? previewSize.x : previewSize.y;
        if (container.x <= 0 || container.y <= 0 || previewWidth <= 0 || previewHeight <= 0) {
            return matrix;
        }
        float scale = Math.max(container.x / previewWidth, container.y / previewHeight);
        float scaleX = previewWidth * scale / container.x;
        float scaleY = previewHeight * scale / container.y;
        matrix.setScale(scaleX, scaleY, container.x / 2f, container.y / 2f);
        return matrix;
    }
}
