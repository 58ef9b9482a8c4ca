package com.vallenix.android.training_camp.web;

import com.vallenix.android.module.share.ShareInfo;

import unnamed.ShareComponents;
import unnamed.ShareListenerWrapper;

public class ShareInfoCallback extends ShareListenerWrapper {
    private final CampShareDialog shareDialog;

    public ShareInfoCallback(CampShareDialog shareDialog, ShareComponents.Listener callback){
        super(callback);
        this.shareDialog = shareDialog;
    }

    @Override
    public void onShareSuccess(ShareInfo shareInfo) {
        super.onShareSuccess(shareInfo);

        shareDialog.activity.requestShareReward(shareDialog.type.getContext());
    }
}
