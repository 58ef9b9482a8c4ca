/*
 * Holds the ranges a quiz can cover, default type ids, default question ranges and forced ids.
 * Each array has an indexed getter and a count that treats a null array as zero, so callers should
 * loop up to the count and index inside it.
 */
package com.vallenix.android.servant.data.profile;

import com.vallenix.android.common.data.BaseData;

public class QuizRange extends BaseData {
    private Range[] ranges;
    private int[] defaultTypes;
    private QuestionRange[] defaultRanges;
    private int[] forceIds;

    public Range[] getRanges() {
        return ranges;
    }

    public void setRanges(Range[] ranges) {
        this.ranges = ranges;
    }

    /**
     * No bounds or null check: valid indexes run from 0 to getRangeCount()-1; when ranges is null
     * the count is 0, so a counted loop never calls this.
     */
    public Range getRange(int i) {
        return ranges[i];
    }

    public int getRangeCount() {
        return ranges == null ? 0 : ranges.length;
    }

    public int[] getDefaultTypes() {
        return defaultTypes;
    }

    public void setDefaultTypes(int[] defaultTypes) {
        this.defaultTypes = defaultTypes;
    }

    public int getDefaultType(int i) {
        return defaultTypes[i];
    }

    public int getDefaultTypeCount() {
        return defaultTypes == null ? 0 : defaultTypes.length;
    }

    public QuestionRange[] getDefaultRanges() {
        return defaultRanges;
    }

    public void setDefaultRanges(QuestionRange[] defaultRanges) {
        this.defaultRanges = defaultRanges;
    }

    /**
     * Indexes defaultRanges with the bounds given by getDefaultQuizCount().
     */
    public QuestionRange getDefaultQuiz(int i) {
        return defaultRanges[i];
    }

    public int getDefaultQuizCount() {
        return defaultRanges == null ? 0 : defaultRanges.length;
    }

    /**
     * Unlike the other arrays it has no setter and no count method, so callers must handle null.
     */
    public int[] getForceIds() {
        return forceIds;
    }
}
