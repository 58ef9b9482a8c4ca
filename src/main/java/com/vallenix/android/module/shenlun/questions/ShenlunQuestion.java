package com.vallenix.android.module.shenlun.questions;

import com.vallenix.android.common.data.BaseData;

/**
 * One essay question in a category's list: its content, where it comes from and how many finished it; in a paper
 * category's list, one paper (its paperId and name as the content).
 */
public class ShenlunQuestion extends BaseData {

    private int questionId;
    private String content;
    private String source;
    private int finishCount;
    private long paperId;

    public int getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public long getPaperId() {
        return paperId;
    }
}
