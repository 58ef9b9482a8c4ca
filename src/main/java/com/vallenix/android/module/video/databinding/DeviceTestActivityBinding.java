package com.vallenix.android.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.vallenix.android.module.video.R;

/** Binding for R.layout.device_test_activity: the two step headers and the pager of the tests. */
public final class DeviceTestActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    public final ImageView cameraStepCheck;
    public final TextView cameraStepIcon;
    public final TextView cameraStepLabel;
    public final TextView microphoneStepIcon;
    public final TextView microphoneStepLabel;
    public final View stepLine;
    public final ViewPager2 viewPager;

    private DeviceTestActivityBinding(LinearLayout rootView) {
        this.rootView = rootView;
        cameraStepCheck = rootView.findViewById(R.id.camera_step_check);
        cameraStepIcon = rootView.findViewById(R.id.camera_step_icon);
        cameraStepLabel = rootView.findViewById(R.id.camera_step_label);
        microphoneStepIcon = rootView.findViewById(R.id.microphone_step_icon);
        microphoneStepLabel = rootView.findViewById(R.id.microphone_step_label);
        stepLine = rootView.findViewById(R.id.step_line);
        viewPager = rootView.findViewById(R.id.view_pager);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceTestActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return new DeviceTestActivityBinding((LinearLayout) inflater.inflate(R.layout.device_test_activity, null, false));
    }
}
