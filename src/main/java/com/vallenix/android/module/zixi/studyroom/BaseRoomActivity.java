package com.vallenix.android.module.zixi.studyroom;

import android.graphics.Color;
import android.view.ViewGroup;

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

    /**
     * The room has no layout and a translucent window: before anything is shown on it without a
     * page (a dialog), the content gets the room's dark backdrop.
     */
    public void prepareContent() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null && content.getChildCount() == 0) {
            content.setBackgroundColor(Color.BLACK);
        }
    }
}
