package com.vallenix.android.setting.base.welcome;

import com.vallenix.android.common.data.BaseData;

/** The welcome audio the user chose: of which activity, which audio, whose voice, and where its file is. */
public class SavedAudioInfo extends BaseData {

    private long activityId;
    private long audioId;
    private String teacherName;
    private String audioPath;

    public SavedAudioInfo(long activityId, long audioId, String teacherName, String audioPath) {
        this.activityId = activityId;
        this.audioId = audioId;
        this.teacherName = teacherName;
        this.audioPath = audioPath;
    }

    public long getActivityId() {
        return activityId;
    }

    public long getAudioId() {
        return audioId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getAudioPath() {
        return audioPath;
    }
}
