package com.vallenix.android.business.mnms.student;

import unnamed.ApiHost;

/** Addresses of the interview (mnms) student's web pages. */
public final class Api {
    private Api() {
    }

    /** The page that sells famous-teacher remarks. */
    public static String getRemarkPurchaseUrl() {
        return ApiHost.buildUrl("/interview/remark/purchase");
    }
}
