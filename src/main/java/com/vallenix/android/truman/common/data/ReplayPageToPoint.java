package com.vallenix.android.truman.common.data;

import com.vallenix.android.common.data.BaseData;

/** One turn of the slides in a replay: the page shown from {@code npt} (milliseconds of playback) on. */
public class ReplayPageToPoint extends BaseData {
    private int pageIndex;
    private long npt;

    public int getPageIndex() {
        return pageIndex;
    }

    public long getNpt() {
        return npt;
    }
}
