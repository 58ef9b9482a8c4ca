/*
 * Holds one question's scratch-pad state: the exercise and question ids, excluded answer options,
 * drawn stroke paths with the next stroke index, and the pad's X and Y scroll offsets, exposed
 * through plain getters and setters.
 */
package com.vallenix.android.business.question.scratch;

import com.vallenix.android.common.data.BaseData;

import unnamed.StrokePath;

public class ScratchData extends BaseData {

    private int exerciseId;

    private int questionId;

    // 已排除的答案项
    private int[] excludedAnswer;

    // 笔迹
    private StrokePath[] paths;

    /* 下一笔迹索引 */
    private int nextStroke;

    private int scratchScrollY;

    private int scratchScrollX;

    /**
     * Leaves every field at its default, so the ids, nextStroke and scroll offsets are 0 and both
     * arrays are null.
     */
    public ScratchData(){

    }

    /**
     * Sets only the ids; excludedAnswer and paths stay null until their setters run.
     */
    public ScratchData(int exerciseId, int questionId) {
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

    /**
     * Returns the stored array itself, so changes the caller makes show up in this object.
     */
    public int[] getExcludedAnswer() {
        return excludedAnswer;
    }

    public void setExcludedAnswer(int[] excludedAnswer) {
        this.excludedAnswer = excludedAnswer;
    }

    public StrokePath[] getPaths() {
        return paths;
    }

    public void setPaths(StrokePath[] paths) {
        this.paths = paths;
    }

    public int getNextStroke() {
        return nextStroke;
    }

    public void setNextStroke(int nextStroke) {
        this.nextStroke = nextStroke;
    }

    public int getScratchScrollY() {
        return scratchScrollY;
    }

    public void setScratchScrollY(int scratchScrollY) {
        this.scratchScrollY = scratchScrollY;
    }

    public int getScratchScrollX() {
        return scratchScrollX;
    }

    public void setScratchScrollX(int scratchScrollX) {
        this.scratchScrollX = scratchScrollX;
    }
}
