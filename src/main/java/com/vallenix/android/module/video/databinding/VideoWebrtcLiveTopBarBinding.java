package com.vallenix.android.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.module.video.R;

/** Binding for R.layout.video_webrtc_live_top_bar: the live player's top bar. */
public final class VideoWebrtcLiveTopBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    public final View statusBarSpace;
    public final LinearLayout barContainer;
    public final View leftSpace;
    public final View rightSpace;
    public final TextView back;
    public final TextView title;
    public final LinearLayout externalFuncContainer;
    public final TextView favorite;
    public final TextView quality;
    public final LinearLayout landscapeActions;
    public final TextView zoom;
    public final TextView close;

    private VideoWebrtcLiveTopBarBinding(LinearLayout rootView) {
        this.rootView = rootView;
        statusBarSpace = rootView.findViewById(R.id.status_bar_space);
        barContainer = rootView.findViewById(R.id.bar_container);
        leftSpace = rootView.findViewById(R.id.left_space);
        rightSpace = rootView.findViewById(R.id.right_space);
        back = rootView.findViewById(R.id.back);
        title = rootView.findViewById(R.id.title);
        externalFuncContainer = rootView.findViewById(R.id.external_func_container);
        favorite = rootView.findViewById(R.id.favorite);
        quality = rootView.findViewById(R.id.quality);
        landscapeActions = rootView.findViewById(R.id.landscape_actions);
        zoom = rootView.findViewById(R.id.zoom);
        close = rootView.findViewById(R.id.close);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoWebrtcLiveTopBarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.video_webrtc_live_top_bar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return new VideoWebrtcLiveTopBarBinding((LinearLayout) view);
    }
}
