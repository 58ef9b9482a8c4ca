/*
 * Hosts the home screen as a single TikuHomeFragment placed over the window content, with no
 * layout of its own. On creation it adds that fragment once, logs an event and fills the home
 * config with main, sub and extra sources. Each resume clears the paused flag, shows the rate
 * guide dialog when it is due, then runs the resume check and a refresh.
 */
package com.vallenix.android.module.home.tiku;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.uni.fragment.dialog.RateGuideFragment;

import unnamed.EventLogger;
import unnamed.ExtraSources;
import unnamed.HomeDataSource;
import unnamed.HomeSources;
import unnamed.PauseState;
import unnamed.RefreshManager;
import unnamed.ResumeChecker;

public class TikuHomeActivity extends BaseActivity {

    /**
     * Built during field initialisation with this activity, so getHomeDataSource returns it from
     * construction on, before onCreate runs.
     */
    private HomeDataSource homeDataSource = new HomeDataSource(this);

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void setStatusBar() {
        return;
    }

    public boolean shouldSetNightMode() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looking the fragment up by its tag keeps it to one instance when restored state has
        // already re-added it.
        if (getSupportFragmentManager().findFragmentByTag(TikuHomeFragment.class.getName()) == null) {
            // commitAllowingStateLoss does not throw after state is saved, but an add made then
            // may not survive a restore.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TikuHomeFragment(),
                    TikuHomeFragment.class.getName()).commitAllowingStateLoss();
        }
        EventLogger.log(10010100L, new Object[0]);

        loadHomeData();
    }

    private void loadHomeData() {
        getHomeDataSource().getHomeConfig().setMainSource(HomeSources.main());
        getHomeDataSource().getHomeConfig().setSubSource(HomeSources.sub());
        getHomeDataSource().getHomeConfig().setExtraSource(ExtraSources.extra());
    }

    @NonNull
    public HomeDataSource getHomeDataSource() {
        return homeDataSource;
    }

    @Override
    public void onResume() {
        super.onResume();

        PauseState.setPaused(false);
        // Checked on every resume, so the dialog can appear after any return to this screen while
        // the guide is due.
        if (RateGuideFragment.shouldShowRateGuide()) {
            mContextDelegate.showDialog(RateGuideFragment.class);
        }
        ResumeChecker.getInstance().check(this);
        RefreshManager.getInstance().refresh();
    }
}
