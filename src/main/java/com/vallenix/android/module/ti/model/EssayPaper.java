package com.vallenix.android.module.ti.model;

import com.vallenix.android.common.data.BaseData;

/** An essay (shenlun) paper found by a search: its id and the matching snippet of its name. */
public class EssayPaper extends BaseData {

    public long paperId;
    public String paperNameSnippet;
    private boolean hasVideo;

    /** The paper has video solutions. */
    public boolean hasVideo() {
        return hasVideo;
    }
}
