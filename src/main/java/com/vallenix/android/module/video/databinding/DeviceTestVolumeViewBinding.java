package com.vallenix.android.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.module.video.R;

/** Binding for R.layout.device_test_volume_view, a merge layout of eight level bars. */
public final class DeviceTestVolumeViewBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;
    public final View level1;
    public final View level2;
    public final View level3;
    public final View level4;
    public final View level5;
    public final View level6;
    public final View level7;
    public final View level8;

    private DeviceTestVolumeViewBinding(ViewGroup rootView) {
        this.rootView = rootView;
        level1 = rootView.findViewById(R.id.level_1);
        level2 = rootView.findViewById(R.id.level_2);
        level3 = rootView.findViewById(R.id.level_3);
        level4 = rootView.findViewById(R.id.level_4);
        level5 = rootView.findViewById(R.id.level_5);
        level6 = rootView.findViewById(R.id.level_6);
        level7 = rootView.findViewById(R.id.level_7);
        level8 = rootView.findViewById(R.id.level_8);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /** A merge layout: the parent is required and the bars always go into it. */
    @NonNull
    public static DeviceTestVolumeViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                                      boolean attachToParent) {
        inflater.inflate(R.layout.device_test_volume_view, parent);
        return new DeviceTestVolumeViewBinding(parent);
    }
}
