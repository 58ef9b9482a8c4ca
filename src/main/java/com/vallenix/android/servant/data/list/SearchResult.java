package com.vallenix.android.servant.data.list;

import com.vallenix.android.common.data.BaseData;

/**
 * A question found by text search: where it is, its snippet with the match and its source.
 */
public class SearchResult extends BaseData {

    private int courseId;
    private int questionId;
    private int materialId;
    private int type;
    private String snippet;
    private String source;

    public int getCourseId() {
        return courseId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getMaterialId() {
        return materialId;
    }

    public int getType() {
        return type;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getSource() {
        return source;
    }

    /** The match is in a material that questions share (the material has an id). */
    public boolean isMaterialQuestion() {
        return materialId > 0;
    }
}
