/*
 * Adds URL-based preparation, a readiness check and a state listener hook to the platform
 * MediaController playback-control contract.
 */
package com.vallenix.android.servant.service;

import android.widget.MediaController;

public interface MediaPlayerControl extends MediaController.MediaPlayerControl {

    boolean isLibsReady();

    boolean isHandling(String url);

    boolean isPrepared(String url);

    void prepare(String url);

    void setMediaPlayerStateChangedListener(MediaPlayService.OnMediaPlayerStateChangedListener listener);
}
