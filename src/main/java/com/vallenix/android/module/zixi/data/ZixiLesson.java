/*
 * Gson model of one study-room lesson, extending ZixiBriefInfo with share text, a snapshot video
 * and its cover, an episode, an exercise, the linked study room and chat settings. Nested types
 * describe the exercise, attached handouts or homework questions, the study plan and the media
 * file. Several JSON keys map to renamed fields through SerializedName. Gson fills private fields
 * by reflection, so they need only getters, while the other fields are plain public ones.
 */
package com.vallenix.android.module.zixi.data;

import com.vallenix.android.business.ke.data.PrefixEpisode;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.zixi.home.ZixiBriefInfo;
import com.vallenix.android.module.zixi.home.ZixiStudyRoom;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZixiLesson extends ZixiBriefInfo {

    @SerializedName("snapshotVideoCoverUrl")
    private String defaultSnapshotImageUrl;    // 快照默认封面
    private ZixiShareInfo shareInfo;
    private SnapshotMedia snapshotMedia;

    public ZixiShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getDefaultSnapshotImageUrl() {
        return defaultSnapshotImageUrl;
    }

    public Exercise getExercise() {
        // Returns the public exercise field declared near the end of the class. getStudyRoom does
        // the same for studyRoom, which the JSON supplies under the key lesson.
        return exercise;
    }

    public SnapshotMedia getSnapshotMedia() {
        return snapshotMedia;
    }

    public ZixiStudyRoom getStudyRoom() {
        return studyRoom;
    }

    public static class ZixiShareInfo extends BaseData {
        private String icon;
        private String title;
        private String desc;
        private String actionTitle;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getActionTitle() {
            return actionTitle;
        }
    }


    public static class StudyPlan extends BaseData {
        private String studyContent;
        /**
         * The only public field here; the plan's text and times are read through getters.
         */
        @SerializedName("payload")
        public AccessoryInfo accessoryInfo;
        private long startTime;
        private long endTime;

        public String getStudyContent() {
            return studyContent;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }

    public static class AccessoryInfo extends BaseData {
        public static final int TYPE_PDF = 1;// 讲义
        public static final int TYPE_QUESTION = 2;// 作业

        public boolean canCheck;
        @SerializedName("canDownload")
        public boolean enable;
        public String downloadUrl;
        /**
         * TYPE_PDF and TYPE_QUESTION name two of its values.
         */
        public int type;
        public Question[] questions;
    }

    public static class Exercise extends BaseData {
        public String tikuPrefix;
        public long tikuExerciseId;
        /**
         * Expose with both flags false takes effect only when Gson is built with
         * excludeFieldsWithoutExposeAnnotation. In that mode these three fields are never read
         * from or written to JSON; otherwise Gson ignores the annotation and maps them like any
         * other field.
         */
        @Expose(serialize = false, deserialize = false)
        public long tiSheetId;
        @Expose(deserialize = false, serialize = false)
        public int exerciseTimeRemain;
        @Expose(deserialize = false, serialize = false)
        public boolean isSubmit;

        public String getTikuPrefix() {
            return tikuPrefix;
        }

        public long getTikuExerciseId() {
            return tikuExerciseId;
        }
    }

    public static class SnapshotMedia extends BaseData {
        private String cloudFileId;
        private String url;
        private String format;
        private long height;
        private long width;
        private long size;
        private long duration;
        private long bitrate;
        /**
         * Gson fills all nine fields by reflection, but only cloudFileId and url have getters.
         */
        private long realSize;

        public String getCloudFileId() {
            return cloudFileId;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Question extends BaseData {
        public String tikuPrefix;
        public int tikuCourseId;
        public int tikuQuestionId;
    }

    public static class IMInfo extends BaseData {
        public String imTargetId;
        public boolean group;
    }

    public PrefixEpisode episode;
    public Exercise exercise;
    @SerializedName("lesson")
    public ZixiStudyRoom studyRoom;

    @SerializedName("imMessage")
    public IMInfo imInfo;

    public boolean showIM;
    public boolean imInService;
    public String imToast;

}
