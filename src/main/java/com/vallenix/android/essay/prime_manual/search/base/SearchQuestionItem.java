/*
 * One question search result: course id, question id, material and stem snippets, source, and a
 * video flag.
 */
package com.vallenix.android.essay.prime_manual.search.base;

import com.vallenix.android.common.data.BaseData;

public class SearchQuestionItem extends BaseData {

    private int courseId;
    private int questionId;
    private String materialSnippet;
    private String stemSnippet;
    private String source;
    private int videoStatus;

    public int getCourseId() {
        return courseId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getMaterialSnippet() {
        return materialSnippet;
    }

    /**
     * Returns the stem snippet field, not the material snippet.
     */
    public String getQuestionSnippet() {
        return stemSnippet;
    }

    /**
     * Any non-zero videoStatus counts as having video.
     */
    public boolean hasVideo() {
        return videoStatus != 0;
    }

    public String getSource() {
        return source;
    }
}
