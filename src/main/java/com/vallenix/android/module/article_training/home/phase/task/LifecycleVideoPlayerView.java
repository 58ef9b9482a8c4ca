/*
 * Wraps the video player so that it pauses on the owner's ON_PAUSE and releases itself on
 * ON_DESTROY. It follows these events only after setLifecycleOwner has registered it as an
 * observer.
 */
package com.vallenix.android.module.article_training.home.phase.task;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.vallenix.android.videoplayer.FbVideoPlayerView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.LifecycleObserver;

public class LifecycleVideoPlayerView
        extends FbVideoPlayerView
        implements LifecycleObserver {

    public LifecycleOwner lifecycleOwner;

    public LifecycleVideoPlayerView(Context context) {
        super(context);
    }

    public LifecycleVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LifecycleVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must be called before the owner is destroyed. onDestroy uses the stored owner to unregister,
     * so it relies on this field being set.
     */
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Releases the player first, then stops observing so the owner no longer holds this view.
        release();
        lifecycleOwner.getLifecycle().removeObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        pause();
    }

}
