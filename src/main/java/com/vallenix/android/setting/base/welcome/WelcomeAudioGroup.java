package com.vallenix.android.setting.base.welcome;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** One group of the activity's welcome audios (e.g. a subject), with its teachers' greetings. */
public class WelcomeAudioGroup extends BaseData {

    private String groupName;
    private List<WelcomeAudio> audioList;

    public String getGroupName() {
        return groupName;
    }

    public List<WelcomeAudio> getAudioList() {
        return audioList;
    }

    /** One teacher's greeting: its id, where to download it, and the teacher's name. */
    public static class WelcomeAudio extends BaseData {
        private long audioId;
        private String audioUrl;
        private String teacherName;

        public long getAudioId() {
            return audioId;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public String getTeacherName() {
            return teacherName;
        }
    }
}
