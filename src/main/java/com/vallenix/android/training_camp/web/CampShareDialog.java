/*
 * A ShareDialog that keeps the capacity web activity and the page's share type. Each share
 * callback can then report a finished share back to that activity so a reward can be requested.
 */
package com.vallenix.android.training_camp.web;

import android.app.Activity;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.module.share.ShareDialog;

import java.util.function.Function;
import unnamed.ShareHandler;

public class CampShareDialog extends ShareDialog {

    final CampCapacityWebActivity activity;
    final ShareWebInterface.ShareInfoContextType type;

    public CampShareDialog(CampCapacityWebActivity activity, Activity hostActivity, DialogManager dialogManager,
            Function<Integer, ShareHandler.InfoProvider> requestHandler, int[] shareTypes,
            ShareWebInterface.ShareInfoContextType type){
        super(hostActivity, dialogManager, requestHandler, shareTypes);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public ShareHandler.Callback getShareCallback(int shareType) {
        // Wraps whatever callback the base dialog supplies, so its behaviour still runs and the
        // reward report is added after it.
        ShareHandler.Callback originalCallback = super.getShareCallback(shareType);
        return new ShareInfoCallback(this, originalCallback);
    }
}
