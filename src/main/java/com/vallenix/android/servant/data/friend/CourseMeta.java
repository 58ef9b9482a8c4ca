package com.vallenix.android.servant.data.friend;

import com.vallenix.android.common.data.BaseData;

/**
 * A friend's count of answered questions in one course.
 */
public class CourseMeta extends BaseData {

    private String name;
    private int questionCount;

    public String getName() {
        return name;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
