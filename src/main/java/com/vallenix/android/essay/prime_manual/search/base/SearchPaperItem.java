/*
 * One paper search result: course id, paper id, the paper-name snippet as markup, and a video
 * flag.
 */
package com.vallenix.android.essay.prime_manual.search.base;

import com.vallenix.android.common.data.BaseData;

public class SearchPaperItem extends BaseData {

    private int courseId;
    private int paperId;
    private String paperNameSnippet;
    private int videoStatus;

    public int getCourseId() {
        return courseId;
    }

    public int getPaperId() {
        return paperId;
    }

    public String getPaperSnippet() {
        return paperNameSnippet;
    }

    /**
     * Any non-zero videoStatus counts as having video.
     */
    public boolean hasVideo() {
        return videoStatus != 0;
    }
}
