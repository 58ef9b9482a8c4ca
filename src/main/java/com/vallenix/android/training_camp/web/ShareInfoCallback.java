/*
 * Wraps a share callback: after the wrapped callback handles a finished share, it asks the
 * dialog's activity to report it with the page's share context.
 */
package com.vallenix.android.training_camp.web;

import unnamed.ShareCallbackWrapper;
import unnamed.ShareHandler;

public class ShareInfoCallback extends ShareCallbackWrapper {
    private final CampShareDialog shareDialog;

    public ShareInfoCallback(CampShareDialog shareDialog, ShareHandler.Callback callback){
        super(callback);
        this.shareDialog = shareDialog;
    }

    @Override
    public void onShared(int channel, String result) {
        super.onShared(channel, result);

        shareDialog.activity.requestShareReward(shareDialog.type.getContext());
    }
}
