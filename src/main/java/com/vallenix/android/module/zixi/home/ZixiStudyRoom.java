/*
 * Models a study room: its teacher, episode, titles, start and end times, exercise window,
 * question sheet, study plans, status and members. Fields are private and have only getters,
 * except roomUsers, which is also public. The nested RoomSheet describes the question sheet by
 * prefix, id type, id and question count. The nested RoomUser holds one member, plus mute, online
 * and type flags that are transient, so default serialization leaves them out.
 */
package com.vallenix.android.module.zixi.home;

import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.zixi.data.ZixiLesson;

import java.util.List;

public class ZixiStudyRoom extends BaseData {
    private Teacher teacher;
    private PrefixEpisode episode;
    private String shortTitle;
    private String title;
    private long startTime;
    private long endTime;

    private long exerciseDuration;
    private long exerciseStartTime;

    private RoomSheet studyRoomSheet;
    private long collateEndTime;
    private String studyDesc;
    private List<ZixiLesson.StudyPlan> studyPlans;

    private int status;
    private long id;

    public List<RoomUser> roomUsers;

    public int getStatus() {
        return status;
    }

    public long getCollateEndTime() {
        return collateEndTime;
    }

    public RoomSheet getStudyRoomSheet() {
        return studyRoomSheet;
    }

    public String getStudyDesc() {
        return studyDesc;
    }

    public List<RoomUser> getRoomUsers() {
        return roomUsers;
    }

    public List<ZixiLesson.StudyPlan> getStudyPlans() {
        return studyPlans;
    }

    public PrefixEpisode getEpisode() {
        return episode;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public long getExerciseDuration() {
        return exerciseDuration;
    }

    public long getExerciseStartTime() {
        return exerciseStartTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getTitle() {
        return title;
    }

    public static class RoomSheet extends BaseData {
        private String tikuPrefix;
        private int tikuSheetIdType;
        private int tikuSheetId;
        private int questionCount;

        public String getTikuPrefix() {
            return tikuPrefix;
        }

        public int getTikuSheetIdType() {
            return tikuSheetIdType;
        }

        public int getTikuSheetId() {
            return tikuSheetId;
        }

        public int getQuestionCount() {
            return questionCount;
        }
    }

    public static class RoomUser extends BaseData {
        private long id;
        private String nickName;
        private String avatarUrl;

        /**
         * These flags start as false and are changed only through the setters below.
         */
        transient boolean mute;

        transient boolean online;
        /**
         * The default of 2 applies only until the constructor runs, and the only constructor shown
         * always overwrites it with its type argument.
         */
        transient int type = 2;

        public RoomUser(long id, String nickName, String avatarUrl, int type) {
            this.id = id;
            this.nickName = nickName;
            this.avatarUrl = avatarUrl;
            this.type = type;
        }

        public long getId() {
            return id;
        }

        public void setMute(boolean mute) {
            this.mute = mute;
        }

        public void setOnline(boolean online) {
            this.online = online;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        /**
         * Reports muted whenever the user is offline, whatever mute holds: online false gives
         * true, while online true returns mute as set. So setMute(false) alone never makes an
         * offline user read as unmuted.
         */
        public boolean isMute() {
            return !online || mute;
        }

        public boolean isOnline() {
            return online;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * These name the status field's values: 0 not started, 1 learning, 3 ended.
     */
    public static final int STATUS_NOT_START = 0;
    public static final int STATUS_LEARNING = 1;
    public static final int STATUS_END = 3;
}
