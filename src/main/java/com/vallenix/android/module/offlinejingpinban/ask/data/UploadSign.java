/*
 * Pairs a resource id and its upload URL read from JSON with a local image path.
 */
package com.vallenix.android.module.offlinejingpinban.ask.data;

import com.vallenix.android.common.data.BaseData;

public class UploadSign extends BaseData {

    /**
     * Because the field is transient, Gson skips it, so it stays null after parsing until
     * setImagePath sets it.
     */
    public transient String imagePath;
    public String resourceId;
    public String resourceUploadUrl;

    public String getImagePath() {
        return imagePath;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceUploadUrl() {
        return resourceUploadUrl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
