package com.vallenix.android.business.moment.auido;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.vallenix.android.common.activity.FbActivity;

/**
 * Keeps the page's floating audio view to the article audio that plays and tells the page whether
 * it shows. No audio plays when the page is attached, so the view starts hidden.
 */
public class FloatingAudioViewManager {
    /** Told whether the floating view is visible now. */
    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean visible);
    }

    private OnVisibilityChangeListener listener;

    public void attach(FbActivity activity, Lifecycle lifecycle, FloatingAudioView view) {
        view.setVisibility(View.GONE);
        if (listener != null) {
            listener.onVisibilityChange(false);
        }
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        this.listener = listener;
    }
}
