/*
 * Checks the front camera by showing its live preview until the user taps pass or fail. Each
 * onResume checks for a camera and requests the permission until the request has answered once. A
 * grant posts startPreview, which adds a SurfaceView, registers this fragment for its callbacks
 * and opens the camera. surfaceChanged then sets orientation, preview size and view scaling and
 * starts the preview. Pass goes to the shared view model, fail offers a retry or a quit with
 * result -100, and the camera is released only in onDestroy.
 */
package com.vallenix.android.module.video.device.test;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.video.databinding.DeviceTestCameraFragmentBinding;

import java.io.IOException;

import unnamed.CameraUtils;
import unnamed.DeviceTestViewModel;
import unnamed.PermissionRequest;

public final class DeviceTestCameraFragment extends FbFragment implements SurfaceHolder.Callback {
    public DeviceTestCameraFragmentBinding binding;
    /**
     * Kept so configureCamera can work out the display orientation for the camera that was opened.
     */
    public int cameraId;
    public Camera camera;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public DeviceTestViewModel viewModel;
    /**
     * Set in the permission callback whether the permission was granted or not.
     */
    public boolean permissionHandled;

    public final void openCamera() {
        try {
            // If opening throws, for example when the camera is in use, camera stays null and the
            // surface callbacks skip all camera work.
            this.camera = Camera.open(this.cameraId = CameraUtils.getFrontCameraId());
        }
        catch (RuntimeException e) {
            showPreviewFailedDialog();
        }
    }

    public final void configureCamera() {
        Camera camera = this.camera;
        // camera is null when openCamera failed or after releaseCamera.
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        int orientation = CameraUtils.getDisplayOrientation(this.surfaceView.getDisplay(), this.cameraId);
        this.camera.setDisplayOrientation(orientation);
        // The container's current size is the target area that the preview size and the view
        // scaling are fitted to.
        Point point = new Point(this.binding.previewContainer.getWidth(), this.binding.previewContainer.getHeight());
        // A rotation of 90 or 270 degrees swaps the preview's width and height
        Point previewSize = CameraUtils.getPreviewSize(parameters, orientation % 180 != 0, point);
        // Matrix values come in row-major order, so index 0 is the x scale, 4 the y scale, 2 the x
        // translation and 5 the y translation, and the skew entries are dropped.
        float[] values = new float[9];
        CameraUtils.getPreviewMatrix(point, previewSize, orientation % 180 != 0).getValues(values);
        this.surfaceView.setScaleX(values[0]);
        this.surfaceView.setScaleY(values[4]);
        this.surfaceView.setTranslationX(values[2]);
        this.surfaceView.setTranslationY(values[5]);
        parameters.setPreviewSize(previewSize.x, previewSize.y);
        // Continuous focus is set only when the camera lists it, so other cameras keep their
        // default focus mode.
        if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
            parameters.setFocusMode("continuous-picture");
        }
        this.camera.setParameters(parameters);
    }

    public final void showTestFailedDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle("\u524d\u7f6e\u6444\u50cf\u5934\u6d4b\u8bd5\u5931\u8d25");
        builder.setMessage(message);
        builder.setNegativeButton("\u9000\u51fa\u6d4b\u8bd5");
        builder.setPositiveButton("\u91cd\u65b0\u6d4b\u8bd5");
        builder.setCancelable(false);
        builder.setDialogManager(getDialogManager());
        builder.setListener(new AlertDialog.DialogListener() {
            @Override
            public void onNegativeClick() {
                // -100 tells the caller the user quit after a failed camera test, unlike the 100
                // the activity sets on success.
                DeviceTestCameraFragment.this.getFbActivity().setResult(-100);
                DeviceTestCameraFragment.this.getFbActivity().finish();
            }

            @Override
            public void onPositiveClick() {
                // Retrying runs the feature check and the permission request again, and
                // startPreview then restarts the existing preview.
                DeviceTestCameraFragment.this.checkCamera();
            }
        });
        builder.create().show();
    }

    public final void showPreviewFailedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle("\u9884\u89c8\u5931\u8d25");
        builder.setMessage("\u8bf7\u68c0\u67e5\u76f8\u673a\u662f\u5426\u88ab\u5360\u7528\u540e\u91cd\u8bd5");
        builder.setNegativeButton((String) null);
        builder.setPositiveButton("\u9000\u51fa\u6d4b\u8bd5");
        builder.setCancelable(false);
        builder.setDialogManager(getDialogManager());
        builder.setListener(new AlertDialog.DialogListener() {
            @Override
            public void onPositiveClick() {
                // Finishes without setting a result, unlike the exit path of the failure dialog.
                DeviceTestCameraFragment.this.getFbActivity().finish();
            }
        });
        builder.create().show();
    }

    public final void startPreview() {
        // The first call builds the surface and opens the camera, and later calls only restart the
        // preview.
        if (this.surfaceView == null) {
            SurfaceView surfaceView = new SurfaceView(getContext());
            this.surfaceView = surfaceView;
            surfaceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            this.binding.previewContainer.addView(this.surfaceView);
            SurfaceHolder holder = this.surfaceView.getHolder();
            this.surfaceHolder = holder;
            // openCamera runs in the same call, before any surface callback can arrive on the main
            // thread, so surfaceChanged finds camera set if opening worked.
            holder.addCallback(this);
            openCamera();
            return;
        }
        this.camera.stopPreview();
        this.camera.startPreview();
    }

    public final void releaseCamera() {
        // Setting camera to null makes a repeated call do nothing.
        if (this.camera != null) {
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The camera is held while the fragment stays in the pager and is given up only here.
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keep asking until the permission request has answered once
        if (!this.permissionHandled) {
            checkCamera();
        }
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.viewModel = new ViewModelProvider(getFbActivity()).get(
                DeviceTestViewModel.class);
        // The fail button shows the camera failure message that the activity received as a request
        // parameter.
        this.binding.failButton.setOnClickListener(v -> showTestFailedDialog(viewModel.getCameraTestFailedMsg()));
        this.binding.passButton.setOnClickListener(v -> viewModel.onCameraTestPassed());
    }

    @Override
    public void surfaceChanged(
            SurfaceHolder holder,
            int format,
            int width,
            int height) {
        // Preview size must be changed while the preview is stopped, so the order is stop,
        // configure, attach holder, start.
        if (this.surfaceHolder.getSurface() != null && this.camera != null) {
            try {
                this.camera.stopPreview();
                configureCamera();
                this.camera.setPreviewDisplay(holder);
                this.camera.startPreview();
            }
            catch (IOException e) {
                showPreviewFailedDialog();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The preview is started once the surface size is known in surfaceChanged
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the preview stops here, so the camera stays open for when the surface comes back.
        Camera camera = this.camera;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public View createView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle bundle) {
        DeviceTestCameraFragmentBinding binding = DeviceTestCameraFragmentBinding.inflate(inflater);
        this.binding = binding;
        if (binding == null) {
            return null;
        }
        return binding.getRoot();
    }

    public final boolean checkCamera() {
        // Devices with no camera of any kind skip the permission request and go straight to the
        // failure dialog with a fixed message.
        if (requireContext().getPackageManager().hasSystemFeature("android.hardware.camera.any")) {
            requestCameraPermission();
            return true;
        }
        showTestFailedDialog("\u5f53\u524d\u8bbe\u5907\u6ca1\u6709\u76f8\u673a");
        return false;
    }

    public final void requestCameraPermission() {
        PermissionRequest permissionHelper = PermissionRequest.with(this);
        permissionHelper.permissions("android.permission.CAMERA");
        permissionHelper.request(granted -> {
            permissionHandled = true;
            if (granted) {
                // Posting to the container runs startPreview later on the main thread, after the
                // permission callback has returned.
                binding.previewContainer.post(this::startPreview);
            } else {
                showTestFailedDialog(viewModel.getCameraTestFailedMsg());
            }
        });
    }
}
