package com.vallenix.android.uni.feature.homework.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A homework that a lecture's teacher assigned: a question sheet published at a time.
 */
public class Homework extends BaseData {
    private long id;
    private long lectureId;
    private String title;
    private long publishTime;

    public long getId() {
        return id;
    }

    public long getLectureId() {
        return lectureId;
    }

    public String getTitle() {
        return title;
    }

    public long getPublishTime() {
        return publishTime;
    }
}
