package com.vallenix.android.module.home.tiku.dialog;

import com.vallenix.android.common.data.BaseData;

/** A popup the server offers over a home card (image and where it leads); read by Gson. */
public class AdvertDialogInfo extends BaseData {
    private String imageUrl;
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
