package com.vallenix.android.module.video.module.replay;

import android.content.Context;

/** The replay's controls in landscape: the portrait bar over the full-screen video. */
public class VideoControlLandView extends VideoControlPortView {

    public VideoControlLandView(Context context) {
        super(context);
    }
}
