package com.vallenix.android.module.ti.model;

import com.vallenix.android.common.data.BaseData;

/**
 * A question found by a search: its ids, type, the matching snippets of its material and stem
 * (UBB, matches highlighted), its source, an optional picture, and the url the app reports a click
 * to.
 */
public class Question extends BaseData {

    public long questionId;
    public long materialId;
    public int type;
    public String materialSnippet;
    public String stemSnippet;
    public String source;
    public String picUrl;
    public String logUrl;
    private boolean hasVideo;

    /** The question has a video solution. */
    public boolean hasVideo() {
        return hasVideo;
    }

    /** The question belongs to a material (a passage shared by several questions). */
    public boolean isMaterialQuestion() {
        return materialId > 0;
    }
}
