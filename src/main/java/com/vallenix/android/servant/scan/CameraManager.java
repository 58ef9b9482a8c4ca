package com.vallenix.android.servant.scan;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the scan screens: opens it on a preview surface, hands single preview frames
 * to a decode handler, and gives the framing rectangle of each scan mode (0: the square QR frame,
 * 1: the taller answer-sheet frame). Rectangles are in the camera's landscape coordinates: x runs
 * along the screen's long side.
 */
public class CameraManager {

    private final ConfigManager configManager;
    private Camera camera;
    private boolean previewing;

    public CameraManager(Context context) {
        this.configManager = new ConfigManager(context);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            try {
                theCamera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException(e);
            }
            if (theCamera == null) {
                throw new IOException("no camera");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        theCamera.setDisplayOrientation(90);
        Camera.Parameters parameters = theCamera.getParameters();
        if (parameters != null) {
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                theCamera.setParameters(parameters);
            }
        }
        theCamera.startPreview();
        previewing = true;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
        }
    }

    public synchronized void closeTorch() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters != null && parameters.getFlashMode() != null) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        }
    }

    /**
     * Asks for one preview frame; it reaches {@code handler} as message {@code message} with the
     * frame's bytes in obj and its width and height in arg1 and arg2.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing && handler != null) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /** The frame of {@code mode} on the screen, in landscape coordinates. */
    public Rect getFramingRect(int mode) {
        Point screen = configManager.getScreenResolution();
        return calculateFramingRect(mode, new Rect(0, 0, screen.x, screen.y));
    }

    /**
     * The frame of {@code mode} inside {@code bounds} (a landscape image: width along the long
     * side), centred: QR a square of 60% of the short side, answer sheet 85% of the short side by
     * 60% of the long side.
     */
    public Rect calculateFramingRect(int mode, Rect bounds) {
        int longSide = bounds.width();
        int shortSide = bounds.height();
        int w;
        int h;
        if (mode == 1) {
            w = longSide * 6 / 10;
            h = shortSide * 85 / 100;
        } else {
            w = shortSide * 6 / 10;
            h = w;
        }
        int left = bounds.left + (longSide - w) / 2;
        int top = bounds.top + (shortSide - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    /** The part of a preview frame inside the frame of {@code mode}, for the QR reader. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height, int mode) {
        Rect rect = calculateFramingRect(mode, new Rect(0, 0, width, height));
        try {
            return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                    rect.width(), rect.height(), false);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    /** The screen's size in landscape order (x the long side, y the short side). */
    public static class ConfigManager {
        private final Point screenResolution;

        ConfigManager(Context context) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenResolution = new Point(Math.max(metrics.widthPixels, metrics.heightPixels),
                    Math.min(metrics.widthPixels, metrics.heightPixels));
        }

        public Point getScreenResolution() {
            return screenResolution;
        }
    }
}
