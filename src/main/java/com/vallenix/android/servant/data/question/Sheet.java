package com.vallenix.android.servant.data.question;

import com.vallenix.android.common.data.BaseData;

/**
 * The sheet an exercise is made from: its kind, name, time limit, questions in order and their
 * chapters; a key-point sheet names its key point and how many questions were asked for.
 */
public class Sheet extends BaseData {

    private int id;
    private int type;
    private String name;
    private int time;
    private int[] questionIds;
    private Chapter[] chapters;
    private int keypointId;
    private int requestNum;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getTime() {
        return time;
    }

    public int[] getQuestionIds() {
        return questionIds;
    }

    public int getQuestionCount() {
        return questionIds == null ? 0 : questionIds.length;
    }

    public Chapter[] getChapters() {
        return chapters;
    }

    public int getKeypointId() {
        return keypointId;
    }

    public int getRequestNum() {
        return requestNum;
    }
}
