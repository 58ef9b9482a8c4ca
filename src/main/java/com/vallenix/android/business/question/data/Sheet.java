package com.vallenix.android.business.question.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The question sheet of an exercise: its name, type, the question ids in order, the chapters they
 * fall into, and the time allowed ({@link #time}, seconds).
 */
public class Sheet extends BaseData {

    public long id;
    public String name;
    public int type;
    public int time;
    public int[] questionIds;
    public Chapter[] chapters;
    public Features features;
    private double difficulty;
    private long paperId;
    private int keypointId;
    private int requestNum;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int[] getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(int[] questionIds) {
        this.questionIds = questionIds;
    }

    /** Number of questions on the sheet (0 when no ids are known). */
    public int getQuestionCount() {
        return questionIds == null ? 0 : questionIds.length;
    }

    public Chapter[] getChapters() {
        return chapters;
    }

    public double getDifficulty() {
        return difficulty;
    }

    public long getPaperId() {
        return paperId;
    }

    public int getKeypointId() {
        return keypointId;
    }

    public int getRequestNum() {
        return requestNum;
    }

    /** What the sheet supports beyond plain answering. */
    public static class Features extends BaseData {
        private boolean supportSmartPen;
        private boolean supportNewSmartPen;

        /** Smart pen on printed pages with answer areas (older design). */
        public boolean isSupportSmartPen() {
            return supportSmartPen;
        }

        /** Smart pen answers kept as page images (newer design). */
        public boolean isSupportNewSmartPen() {
            return supportNewSmartPen;
        }
    }
}
