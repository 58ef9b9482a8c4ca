package com.vallenix.android.module.video.play.page.webrtc;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import com.vallenix.android.base.activity.BaseActivity;

/**
 * Base of the live and replay players on the live engine: a full-screen page, kept on while it
 * shows, that opens in landscape.
 */
public abstract class BaseWebRTCActivity extends BaseActivity {

    @Override
    public int getBarStyle() {
        return BAR_STYLE_NONE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
