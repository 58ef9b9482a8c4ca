package com.vallenix.android.business.question.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/**
 * The marking of one written answer: score out of {@link #fullMark}, the marker's comment and the
 * suggestions, each pointing at a stretch of the answer text
 * ({@link Suggestion#startCharOffset} to {@link Suggestion#endCharOffset}).
 */
public class WritingAnalysis extends BaseData {

    public int questionId;
    public double score;
    public double fullMark;
    public String comment;
    public List<Suggestion> suggestionLabels;

    public int getQuestionId() {
        return questionId;
    }

    /** One suggestion on the answer text. */
    public static class Suggestion extends BaseData {
        public int type;
        public String title;
        public String suggestion;
        public String explains;
        public int startCharOffset;
        public int endCharOffset;
    }
}
