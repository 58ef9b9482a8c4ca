package com.vallenix.android.one_to_one.reservation.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.pay.contentset.ContentSet;

import java.util.List;

/** The one-to-one content sets on sale for a course, with the user's renewal (their last teacher). */
public class O2OContentSets extends BaseData {
    private List<ContentSet> contentSets;
    private O2ORenewalInfo renewalInfo;

    public List<ContentSet> getContentSets() {
        return contentSets;
    }

    public O2ORenewalInfo getRenewalInfo() {
        return renewalInfo;
    }
}
