package com.vallenix.android.module.ti.model;

import com.vallenix.android.common.data.BaseData;

/** A paper found by a search: its id and the matching snippet of its name (UBB, matches highlighted). */
public class Paper extends BaseData {

    public long paperId;
    public String paperNameSnippet;
    private boolean hasVideo;

    /** The paper has video solutions. */
    public boolean hasVideo() {
        return hasVideo;
    }

    public int getId() {
        return (int) paperId;
    }
}
