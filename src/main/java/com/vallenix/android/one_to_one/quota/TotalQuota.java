package com.vallenix.android.one_to_one.quota;

import com.vallenix.android.common.data.BaseData;

/** The user's one-to-one time left for a course, in minutes. */
public class TotalQuota extends BaseData {
    private long totalQuota;

    public long getTotalQuota() {
        return totalQuota;
    }
}
