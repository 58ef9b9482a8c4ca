package com.vallenix.android.business.common.model;

import com.vallenix.android.common.data.BaseData;

/** The user's avatar: its review status and the url it is shown from. */
public class PicUrls extends BaseData {
    private int status;
    private String localAvatarUrl;

    public PicUrls() {
    }

    public PicUrls(int status, String localAvatarUrl) {
        this.status = status;
        this.localAvatarUrl = localAvatarUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getLocalAvatarUrl() {
        return localAvatarUrl;
    }
}
