package com.vallenix.android.servant.data.profile;

import com.vallenix.android.common.data.BaseData;

/**
 * Another app recommended on the profile screen: its name, description, icon, package and the
 * page to get it from.
 */
public class AppRecommendation extends BaseData {

    private String name;
    private String description;
    private String iconUrl;
    private String androidPackage;
    private String url;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAndroidPackage() {
        return androidPackage;
    }

    public String getUrl() {
        return url;
    }
}
