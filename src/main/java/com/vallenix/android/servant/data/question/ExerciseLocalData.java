/*
 * Keeps per-question working data within one exercise, identified by the exerciseId and questionId
 * pair: an int array of excluded answers, scratch-pad paths and a scratch scroll offset. All state
 * is plain fields with getters and setters.
 */
package com.vallenix.android.servant.data.question;

import com.vallenix.android.common.data.BaseData;

public class ExerciseLocalData extends BaseData {
    private int exerciseId;
    private int questionId;
    /**
     * Like paths, null until set; readers must allow for null.
     */
    private int[] excludedAnswer;
    private ScratchPath[] paths;
    private int scratchScroll;

    /**
     * Leaves both ids at 0 and both arrays null.
     */
    public ExerciseLocalData() {

    }

    public ExerciseLocalData(int exerciseId, int questionId) {
        super();
        this.exerciseId = exerciseId;
        this.questionId = questionId;
    }

    public int getExerciseId() {
        return exerciseId;
    }


    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }


    public int getQuestionId() {
        return questionId;
    }


    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int[] getExcludedAnswer() {
        return excludedAnswer;
    }

    public void setExcludedAnswer(int[] excludedAnswer) {
        this.excludedAnswer = excludedAnswer;
    }

    public ScratchPath[] getPaths() {
        return paths;
    }

    public void setPaths(ScratchPath[] paths) {
        this.paths = paths;
    }

    public int getScratchScroll() {
        return scratchScroll;
    }

    public void setScratchScroll(int scratchScroll) {
        this.scratchScroll = scratchScroll;
    }
}
