package com.vallenix.android.business.upgrade;

import android.content.Context;

import unnamed.UpgradeHandler;

/**
 * What happens when a newer version is found: the app sets at start-up the handler that shows it.
 */
public class UpgradeLogic {
    private static final UpgradeLogic INSTANCE = new UpgradeLogic();
    private UpgradeHandler handler;

    public static UpgradeLogic getInstance() {
        return INSTANCE;
    }

    public void setHandler(UpgradeHandler handler) {
        this.handler = handler;
    }

    /** Hands a found version to the handler; false when none is set. */
    public boolean onNewVersion(Context context, VersionInfo info) {
        if (handler == null) {
            return false;
        }
        handler.showUpgrade(context, info);
        return true;
    }
}
