package com.vallenix.android.uni.constant;

import com.vallenix.android.common.constant.FbUrlConst;

public class UrlConst extends FbUrlConst {

    private static UrlConst instance;

    /**
     * Created on the first call, then the same instance is returned.
     */
    public static synchronized UrlConst getInstance() {
        if (instance == null) {
            synchronized (UrlConst.class) {
                instance = new UrlConst();
            }
        }
        return instance;
    }

    @Override
    protected String getHost() {
        return ApeUrl.getHost();
    }

    @Override
    protected int getPort() {
        return ApeUrl.getPort();
    }

    @Override
    public boolean isCdnUrl(String url) {
        // Any URL that ApeUrl.isVallenixUrl rejects counts as a CDN URL, including hosts outside both
        // roots.
        return !ApeUrl.isVallenixUrl(url);
    }
}
