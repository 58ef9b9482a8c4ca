package com.vallenix.android.module.video.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.device.test.DeviceTestVolumeView;

/** Binding for R.layout.device_test_microphone_fragment: the level bars and the two answers. */
public final class DeviceTestMicrophoneFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    public final Button retryButton;
    public final Button startTestButton;
    public final DeviceTestVolumeView volumeView;

    private DeviceTestMicrophoneFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
        retryButton = rootView.findViewById(R.id.retry_button);
        startTestButton = rootView.findViewById(R.id.start_test_button);
        volumeView = rootView.findViewById(R.id.volume_view);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceTestMicrophoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return new DeviceTestMicrophoneFragmentBinding(
                (LinearLayout) inflater.inflate(R.layout.device_test_microphone_fragment, null, false));
    }
}
