package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;

/** One drawing stroke on the slides (engine event onSyncStroke). */
public class Stroke extends BaseData {
    private int pageIndex;

    /** The keynote page it was drawn on. */
    public int getPageIndex() {
        return pageIndex;
    }
}
