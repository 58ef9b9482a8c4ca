/*
 * Extends the short room record with what a full room view needs: share text, a fallback snapshot
 * image, an exercise, a snapshot media file, a study room and messaging settings. Each nested JSON
 * object has its own static nested class. Gson's @SerializedName ties some fields to JSON keys
 * that differ from their Java names, so renaming such a field must leave the annotation's key
 * unchanged.
 */
package com.vallenix.android.module.zixi.home;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZixiRoomDetail extends ZixiRoomBrief {

    private ZixiShareInfo shareInfo;
    /**
     * Filled from the JSON key snapshotVideoCoverUrl, not from a key matching the field name.
     */
    @SerializedName("snapshotVideoCoverUrl")
    private String defaultSnapshotImageUrl;
    private Exercise exercise;
    private SnapshotMedia snapshotMedia;
    private ZixiStudyRoom studyRoom;

    // Zixi im info
    public boolean showIM;
    public boolean imInService;
    public String imToast;

    /**
     * Identifies a messaging target by id, with a flag for whether that target is a group.
     */
    public static class IMInfo extends BaseData {
        public String imTargetId;
        public boolean group;
    }

    /**
     * Read from the JSON key imMessage.
     */
    @SerializedName("imMessage")
    public IMInfo imInfo;


    public ZixiShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getDefaultSnapshotImageUrl() {
        return defaultSnapshotImageUrl;
    }

    public Exercise getExercise() {
        return exercise;
    }

    public SnapshotMedia getSnapshotMedia() {
        return snapshotMedia;
    }

    public ZixiStudyRoom getStudyRoom() {
        return studyRoom;
    }

    public static class AccessoryInfo extends BaseData {
        public static final int TYPE_PDF = 1;
        /**
         * The flag named enable is read from the JSON key canDownload.
         */
        @SerializedName("canDownload")
        public boolean enable;
        public String downloadUrl;
        public int type;
    }

    public static class StudyPlan extends BaseData {
        private long startTime;
        private long endTime;
        private String studyContent;
        /**
         * Read from the JSON key payload.
         */
        @SerializedName("payload")
        public AccessoryInfo accessoryInfo;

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

    public static class Exercise extends BaseData {
        public String tikuPrefix;
        public long tikuExerciseId;
        @Expose(serialize = false, deserialize = false)
        public long tiSheetId;
        @Expose(serialize = false, deserialize = false)
        public boolean isSubmit;
        @Expose(serialize = false, deserialize = false)
        public int exerciseTimeRemain;

        public String getTikuPrefix() {
            return tikuPrefix;
        }

        public long getTikuExerciseId() {
            return tikuExerciseId;
        }
    }

    public static class SnapshotMedia extends BaseData {
        private String cloudFileId;
        private String format;
        private long width;
        private long height;
        private long duration;
        private long size;
        private long realSize;
        private long bitrate;
        private String url;

        public String getCloudFileId() {
            return cloudFileId;
        }

        public String getUrl() {
            return url;
        }
    }
}
