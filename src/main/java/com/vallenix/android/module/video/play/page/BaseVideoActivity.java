package com.vallenix.android.module.video.play.page;

import android.os.Bundle;
import android.view.WindowManager;

import com.vallenix.android.base.activity.BaseActivity;

/**
 * Base of the video player screens: full screen under a transparent status bar, the screen kept
 * on while the screen is open. A player turns itself between portrait and landscape and says which
 * way it stands, closes its loading dialog, checks the network before it plays and says when the
 * episode has ended.
 */
public abstract class BaseVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getBarStyle() {
        return BAR_STYLE_NONE;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public abstract void setPortrait();

    public abstract void setLandscape();

    public abstract int getOrientation();

    public abstract void checkMobileNetwork();

    public abstract void dismissLoadingDialog();

    public abstract void showEpisodeEndedDialog();
}
