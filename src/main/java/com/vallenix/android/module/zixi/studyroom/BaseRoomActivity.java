package com.vallenix.android.module.zixi.studyroom;

import com.vallenix.android.base.activity.BaseActivity;

import unnamed.WindowUtils;

public abstract class BaseRoomActivity extends BaseActivity {

    @Override
    public void setupWindow() {
        // Draws the window edge to edge with a status bar colour of 0, which as an ARGB int is
        // fully transparent.
        WindowUtils.setTranslucent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

}
