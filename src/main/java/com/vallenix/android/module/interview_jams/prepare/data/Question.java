package com.vallenix.android.module.interview_jams.prepare.data;

import com.vallenix.android.common.data.BaseData;

/** One question of a mock interview as its prepare screen shows it. */
public class Question extends BaseData {
    private int number;
    private String content;

    public int getNumber() {
        return number;
    }

    public String getContent() {
        return content;
    }
}
