// Stand-in for the Xiaomi push SDK (MiPush, not served): the R8-named notification record the unnamed/ copies of its internals upload.
package com.xiaomi.push;

/** A notification record to upload: the package it belongs to and the app id. */
public class ig {
    private final String appId;
    private final String packageName;

    public ig(String appId, String packageName) {
        this.appId = appId;
        this.packageName = packageName;
    }

    /** The app id. */
    public String b() {
        return appId;
    }

    /** The package name. */
    public String c() {
        return packageName;
    }
}
