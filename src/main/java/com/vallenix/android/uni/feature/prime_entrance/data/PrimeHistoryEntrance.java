package com.vallenix.android.uni.feature.prime_entrance.data;

import com.vallenix.android.common.data.BaseData;

/** A premium service the user took before: its name and where it opens. */
public class PrimeHistoryEntrance extends BaseData {
    private String title;
    private String jumpUrl;

    public String getTitle() {
        return title;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
