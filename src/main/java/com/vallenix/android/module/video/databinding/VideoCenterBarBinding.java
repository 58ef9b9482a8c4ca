package com.vallenix.android.module.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.module.video.R;

/** Binding for R.layout.video_center_bar: lock, screenshot, sign and the sign panel's three marks. */
public final class VideoCenterBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    public final ImageView lockScreen;
    public final TextView screenshot;
    public final TextView sign;
    public final LinearLayout signPanel;
    public final TextView signDoubt;
    public final TextView signKeypoint;
    public final TextView signSelfDefined;

    private VideoCenterBarBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        lockScreen = rootView.findViewById(R.id.lock_screen);
        screenshot = rootView.findViewById(R.id.screenshot);
        sign = rootView.findViewById(R.id.sign);
        signPanel = rootView.findViewById(R.id.sign_panel);
        signDoubt = rootView.findViewById(R.id.sign_doubt);
        signKeypoint = rootView.findViewById(R.id.sign_keypoint);
        signSelfDefined = rootView.findViewById(R.id.sign_self_defined);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoCenterBarBinding bind(@NonNull View view) {
        return new VideoCenterBarBinding((ConstraintLayout) view);
    }
}
