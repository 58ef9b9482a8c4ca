package com.vallenix.android.module.video.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.module.video.R;

/** Binding for R.layout.device_test_camera_fragment: the preview container and the two answers. */
public final class DeviceTestCameraFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    public final Button failButton;
    public final Button passButton;
    public final FrameLayout previewContainer;

    private DeviceTestCameraFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        failButton = rootView.findViewById(R.id.fail_button);
        passButton = rootView.findViewById(R.id.pass_button);
        previewContainer = rootView.findViewById(R.id.preview_container);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceTestCameraFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return new DeviceTestCameraFragmentBinding(
                (LinearLayout) inflater.inflate(R.layout.device_test_camera_fragment, null, false));
    }
}
