/*
 * Builds the app's HTTP addresses from a host and port given by subclasses. The server root leaves
 * the port out when it is 80, and a shared "/android" prefix goes on top of it. Per-app paths such
 * as the version-info address also add the app identity from the global config.
 */
package com.vallenix.android.common.constant;

import com.vallenix.android.common.FbAppConfig;

public abstract class FbUrlConst {

    public static final String HTTP_PROTOCOL = "http://";

    protected abstract String getHost();

    public abstract boolean isCdnUrl(String url);

    protected abstract int getPort();

    private String getPrefix() {
        return getServerRootUrl() + "/android";
    }

    private String getCourseSetPrefix() {
        return getPrefix() + "/" + FbAppConfig.getInstance().getAppIndentity();
    }

    public String getServerRootUrl() {
        if (getPort() == 80) {
            return HTTP_PROTOCOL + getHost();
        } else {
            return HTTP_PROTOCOL + getHost() + ":" + getPort();
        }
    }


    /**
     * 获取版本更新信息
     */
    public String getVersionInfoUrl() {
        return getCourseSetPrefix() + "/versions";
    }

    /** The address of an image that UBB text names by its id ([img]id[/img]). */
    public String imageUrl(String imageId) {
        return getPrefix() + "/images/" + imageId;
    }
}
