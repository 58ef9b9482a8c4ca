package com.vallenix.android.im.quick_ask;

import com.vallenix.android.common.data.BaseData;

/** A quick question to a teacher about one question of a question bank (the body of QuickAskApi's ask). */
public class QuickAskModel extends BaseData {
    private final long teacherId;
    private final String tiCourse;
    private final long tikuId;
    private final int tikuIdType;
    private final long questionId;
    private final String content;
    private final long userPrimeLectureId;

    public QuickAskModel(long teacherId, String tiCourse, long tikuId, int tikuIdType, long questionId,
                         String content, long userPrimeLectureId) {
        this.teacherId = teacherId;
        this.tiCourse = tiCourse;
        this.tikuId = tikuId;
        this.tikuIdType = tikuIdType;
        this.questionId = questionId;
        this.content = content;
        this.userPrimeLectureId = userPrimeLectureId;
    }
}
