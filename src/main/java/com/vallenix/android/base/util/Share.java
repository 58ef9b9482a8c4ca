package com.vallenix.android.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppRuntime;

/**
 * The share channels this device offers, worked out once consent is given ({@link #init()}): the
 * system's share sheet always; WeChat chats and moments, and QQ, when their apps are installed.
 */
public class Share {
    public static final String CHANNEL_SYSTEM = "system";
    public static final String CHANNEL_WECHAT = "wechat";
    public static final String CHANNEL_WECHAT_MOMENTS = "wechat_moments";
    public static final String CHANNEL_QQ = "qq";
    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private static final Share INSTANCE = new Share();

    private final List<String> channels = new ArrayList<>();

    public static Share getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        channels.clear();
        channels.add(CHANNEL_SYSTEM);
        Context context = AppRuntime.getInstance().getContext();
        if (installed(context, PACKAGE_WECHAT)) {
            channels.add(CHANNEL_WECHAT);
            channels.add(CHANNEL_WECHAT_MOMENTS);
        }
        if (installed(context, PACKAGE_QQ)) {
            channels.add(CHANNEL_QQ);
        }
    }

    public synchronized List<String> getChannels() {
        return Collections.unmodifiableList(new ArrayList<>(channels));
    }

    private static boolean installed(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
