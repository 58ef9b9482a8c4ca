/*
 * Welcome screen that logs a one-time activation per vendor, then routes to home or login. Without
 * a "reference" intent extra, it waits TIME_SHOW ms before routing; with the extra, it routes
 * immediately. A pending delayed route is cancelled by clearing mPendingWelcome in onPause.
 */
package com.vallenix.android.servant.activity.portal;

import android.os.Bundle;

import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.portal.StatApi;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.Statistics;

public class WelcomeActivity extends BaseActivity {
    /**
     * Delay in milliseconds before leaving the welcome screen: 3000 ms is three seconds.
     */
    private static final long TIME_SHOW = 3000;
    private Runnable mPendingWelcome;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logActiveIfNeeded();
        // Closes this screen when it is not the root of its task.
        if (!isTaskRoot()) {
            finish();
        }
    }

    private void logActiveIfNeeded() {
        PrefStore preference = getDataSource().getPrefStore();
        String vendor = AppConfig.getInstance().getVendor();
        String vendorReported = preference.getVendorActiveForStatistics();

        // Reports again whenever the stored vendor differs from the current one, including the
        // first run when nothing is stored. The vendor is saved only after the stat call and log
        // are issued.
        if (vendorReported == null || !vendorReported.equals(vendor)) {
            new StatApi("active").call(null);
            Statistics.getInstance().logVendorActive();
            preference.setVendorActiveForStatistics(vendor);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getIntent() == null || !getIntent().hasExtra("reference")) {
            mPendingWelcome = new Runnable() {
                @Override
                public void run() {
                    // Identity check acting as cancellation: onPause nulls the field, and a later
                    // onResume replaces it, so only the most recently posted runnable that
                    // survived without a pause proceeds.
                    if (mPendingWelcome != this) {
                        return;
                    }
                    mPendingWelcome = null;
                    afterWelcome(UniRuntime.getInstance().isUserLogin());
                }
            };
            UniRuntime.getInstance()
                    .postRunnableDelayed(mPendingWelcome, TIME_SHOW);
        } else {
            afterWelcome(UniRuntime.getInstance().isUserLogin());
        }
    }

    @Override
    public void onPause() {
        // Cancels any delayed route still waiting, so leaving the screen during the delay does not
        // navigate later.
        mPendingWelcome = null;
        super.onPause();
    }

    private void afterWelcome(boolean isUserLogin) {
        // Logged-in users go home with all activities finished; others go to login or the guide,
        // and only this screen is finished.
        if (isUserLogin) {
            ActivityUtils.toHomeWithFinishAll(mContextDelegate, getActivity());
        } else {
            ActivityUtils.toLoginOrGuide(getActivity());
            getActivity().finish();
        }
    }
}
