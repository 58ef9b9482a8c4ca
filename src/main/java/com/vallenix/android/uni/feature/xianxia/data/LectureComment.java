package com.vallenix.android.uni.feature.xianxia.data;

/** One comment the user wrote on an in-person lecture; read by Gson. */
public class LectureComment {
    private String content;
    private long createdTime;

    public String getContent() {
        return content;
    }

    public long getCreatedTime() {
        return createdTime;
    }
}
