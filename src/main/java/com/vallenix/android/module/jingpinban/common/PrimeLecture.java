/*
 * Holds the data for one lecture: its brief, assigned teachers, the keFuConfig settings, live
 * episode, group message flag, notice location and comment prompt state. Fields marked transient
 * are skipped by Gson, so they are not read from the response and must be filled in by other code
 * after parsing. getRoomUrl and isShowStudyRoom derive the study-room route and visibility from
 * those transient flags, so they return default-based answers until the flags are set.
 * CommentSummary ties a comment target to a stored preference that records whether its prompt was
 * already shown.
 */
package com.vallenix.android.module.jingpinban.common;

import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.jingpinban.home.data.ExtraEntry;
import com.vallenix.android.module.jingpinban.home.data.PopEntry;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ModulePreferences;

public class PrimeLecture extends BaseData {
    public ExclusiveTeachers exclusiveTeachers;
    public PrimeLectureBrief lecture;
    public int id;
    public KeFuConfig keFuConfig;
    public MasterLive masterLive;
    public GroupMessage groupMessage;
    /**
     * JSON key noticeLocationVO maps to this field.
     */
    @SerializedName("noticeLocationVO")
    public NoticeLocation noticeLocation;
    public User user;
    public String studyTitle;

    public String teacherDispatchHint;
    public String teacherDispatchTaskHint;
    public int validStatus;
    public CommentSummary userComment;

    /**
     * Every field from here down is transient, so Gson neither reads nor writes it. Values stay
     * null, false or 0 until set in code.
     */
    public transient List<ExtraEntry.CommonEntry> commonEntries;
    public transient String tikuPrefix;
    public transient boolean showExerciseStudyRoom;
    public transient boolean showCoStudyRoom;
    public transient boolean showTaskDailyReport;
    public transient ExtraEntry.AwardedTask awardedTasks;
    public transient ExtraEntry.UserYardEntry userYard;
    public transient ExtraEntry.UserGraduateReportEntry userGraduateReport;
    public transient PopEntry.UserNoticeEntry userNoticeEntry;
    public transient int unCheckNoticeCount;

    public static class MasterLive extends BaseData {
        public PrefixEpisode episode;

        public PrefixEpisode getEpisode() {
            return episode;
        }
    }

    public ExclusiveTeachers getExclusiveTeachers() {
        return exclusiveTeachers;
    }

    public GroupMessage getGroupMessage() {
        return groupMessage;
    }

    public int getId() {
        return id;
    }

    public KeFuConfig getKeFuConfig() {
        return keFuConfig;
    }

    public PrimeLectureBrief getLecture() {
        return lecture;
    }

    public MasterLive getMasterLive() {
        return masterLive;
    }

    public NoticeLocation getNoticeLocation() {
        return noticeLocation;
    }

    /**
     * When showCoStudyRoom is false, including before it has been set, the route is
     * /zixi/room/list.
     */
    public String getRoomUrl() {
        return showCoStudyRoom ? "/costudyroom/list" : "/zixi/room/list";
    }

    public String getStudyTitle() {
        return studyTitle;
    }

    public String getTeacherDispatchHint() {
        return teacherDispatchHint;
    }

    public String getTeacherDispatchTaskHint() {
        return teacherDispatchTaskHint;
    }

    public User getUser() {
        return user;
    }

    public CommentSummary getUserComment() {
        return userComment;
    }

    /**
     * True if either study-room flag is set; both flags are transient, so this is false right
     * after parsing.
     */
    public boolean isShowStudyRoom() {
        return showCoStudyRoom || showExerciseStudyRoom;
    }

    /**
     * Any nonzero validStatus counts as ready, negative values included; the default 0 reads as
     * not ready.
     */
    public boolean isTeacherReady() {
        return validStatus != 0;
    }

    public boolean isShowTaskDailyReport() {
        return showTaskDailyReport;
    }

    public static class NoticeLocation extends BaseData {
        public int location;
        public String locationId;
    }

    public static class CommentSummary extends BaseData {
        public long commentEntityId;
        public long commentEntityType;
        public long commentTemplateId;
        public long userServiceId;
        public long userCommentId;
        public boolean hasComment;

        /**
         * Builds a new map on each call, with the five ids boxed as Long. hasComment is not
         * included.
         */
        public Map<String, Object> genCommentRouteQueryMap() {
            Map<String, Object> queryParams = new HashMap<>();
            queryParams.put("commentEntityId", commentEntityId);
            queryParams.put("commentEntityType", commentEntityType);
            queryParams.put("commentTemplateId", commentTemplateId);
            queryParams.put("userServiceId", userServiceId);
            queryParams.put("userCommentId", userCommentId);
            return queryParams;
        }

        /**
         * Example: ids 1, 2, 3 and 4 give "1_2_3_4". userCommentId is not part of the key, so two
         * summaries that differ only in it share one stored flag.
         */
        public String genSpKey() {
            return String.format("%s_%s_%s_%s", commentEntityId, commentEntityType, commentTemplateId, userServiceId);
        }

        /**
         * True when the server reports an existing comment, or when the flag stored under genSpKey
         * in the named preference file is set. A missing entry defaults to false.
         */
        public boolean hasAutoPopup(String spFileName) {
            return hasComment || ModulePreferences.get(spFileName, genSpKey(), Boolean.FALSE).booleanValue();
        }

        /**
         * Marks the prompt as shown, so later hasAutoPopup calls with the same file name return
         * true.
         */
        public void saveAutoPopup(String spFileName) {
            ModulePreferences.put(spFileName, genSpKey(), Boolean.TRUE);
        }
    }

    public static class Course extends BaseData {
        public int id;
        public String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class KeFuConfig extends BaseData {
        public boolean hasOnlineChat;
        public boolean hasPhoneSupport;
        public boolean hasWechatInstructor;
        public String contentName;
        public KeFuInfo config;
    }

    public static class KeFuInfo extends BaseData {
        public String phone;
        public String skillGroup;
        /**
         * JSON key robotName fills imAccount.
         */
        @SerializedName("robotName")
        public String imAccount;
        public String wechatInstructorUrl;
    }

    public static class GroupMessage extends BaseData {
        public boolean hasNew;
        public int imTargetId;

        public int getImTargetId() {
            return imTargetId;
        }

        public boolean isHasNew() {
            return hasNew;
        }
    }

    public static class ExclusiveTeachers extends BaseData {
        public List<OwnTeacher> teachers;

        public List<OwnTeacher> getTeachers() {
            return teachers;
        }
    }

    public static class SupportSubjects extends BaseData {
        public int id;
        public int tikuCourseId;
        public String tikuPrefix;
        public String title;

        public int getId() {
            return id;
        }

        public int getTikuCourseId() {
            return tikuCourseId;
        }

        public String getTikuPrefix() {
            return tikuPrefix;
        }

        public String getTitle() {
            return title;
        }
    }
}
