/*
 * Holds one key point to recite: an id, title, content, a recite status and nested answer strings,
 * exposed both as public fields and through getters and setters. reciteStatus is meant to carry
 * one of the STATUS_ constants declared below.
 */
package com.vallenix.android.training_camp.summary.recitedata;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class ReciteKeyPoint extends BaseData {
    /**
     * 背诵状态：未提交
     */
    public static final int STATUS_NOT_NOTED = 0;
    /**
     * 背诵状态：提交且正确
     */
    public static final int STATUS_NOTED = 1;
    /**
     * 背诵状态：提交了记忆不对
     */
    public static final int STATUS_FORGET = 2;
    /**
     * 背诵状态：跳过
     */
    public static final int STATUS_SKIP = 3;
    /**
     * 刚刚提交了背诵归纳
     */
    public static final int STATUS_JUST_NOTED = -1;


    // data
    public long id;
    public String title;
    public String content;
    /**
     * Compared against the STATUS_ constants; STATUS_JUST_NOTED is -1, so it sits outside the 0 to
     * 3 range of the other four and cannot clash with them.
     */
    public int reciteStatus;
    /**
     * Each inner list is one group of answer strings; the field stays null until it is set or
     * filled from data.
     */
    public List<List<String>> answers;

    // getter & setter
    public List<List<String>> getAnswers() {
        return answers;
    }

    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    public int getReciteStatus() {
        return reciteStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setAnswers(List<List<String>> answers) {
        this.answers = answers;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setReciteStatus(int reciteStatus) {
        this.reciteStatus = reciteStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
