package com.vallenix.android.module.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vallenix.android.module.video.R;

/** Binding for R.layout.loading_view: a spinner with its words and the close button. */
public final class LoadingViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    public final View close;

    private LoadingViewBinding(LinearLayout rootView) {
        this.rootView = rootView;
        close = rootView.findViewById(R.id.close);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.loading_view, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new LoadingViewBinding(root);
    }
}
