package com.vallenix.android.module.coroom.data;

import com.vallenix.android.common.data.BaseData;

/** A report of a student in a co-study room's lesson to its teachers, with the reason. */
public class InformStudent extends BaseData {
    public long studyRoomLessonId;
    public long informedUserId;
    public String reason;

    public InformStudent(long studyRoomLessonId, long informedUserId, String reason) {
        this.studyRoomLessonId = studyRoomLessonId;
        this.informedUserId = informedUserId;
        this.reason = reason;
    }
}
