package com.vallenix.android.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.module.video.R;

/** Binding for R.layout.video_chat_view: the portrait chat panel, with the mic chart above the tabs. */
public final class VideoChatViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    public final FrameLayout micChartContainer;

    private VideoChatViewBinding(View rootView) {
        this.rootView = rootView;
        micChartContainer = rootView.findViewById(R.id.mic_chart_container);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoChatViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.video_chat_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new VideoChatViewBinding(view);
    }
}
