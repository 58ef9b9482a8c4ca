/*
 * Gson model of a study room's state: a status code matching the ROOM_ constants, exercise timing,
 * the students present and the question sets. The nested UserInfo, StudentInfo and SheetInfo
 * classes give the shapes of the list entries. getSheetInfo picks the first question set for
 * callers that need only one, and the practice room model reuses SheetInfo.
 */
package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrumanZixiRoomInfo extends BaseData {

    /**
     * 房间状态枚举。
     */
    // room is not inited
    public static final int ROOM_INIT = 0;
    // room in free discuss mode
    public static final int ROOM_FREE_DISCUSS = 1;
    // room in exercise mode
    public static final int ROOM_EXERCISE = 2;
    // room in collating exercise
    public static final int ROOM_EXERCISE_COLLATE = 3;
    // room in Q&A mode
    public static final int ROOM_QA = 4;
    // room ended
    public static final int ROOM_END = 5;

    /**
     * Mapped from the room_id key. The timing fields use exercise_ and collate_ keys, while status
     * is read from a key of the same name.
     */
    @SerializedName("room_id")
    public long roomId;

    /**
     * 当前房间状态。
     */
    public int status;

    /**
     * 开始考试的时间。
     */
    @SerializedName("exercise_start_time")
    public long exerciseStartTime;

    /**
     * 考试总时间间隔。
     */
    @SerializedName("exercise_duration_in_sec")
    public long exerciseTime;

    /**
     * 考试结束时间。
     */
    @SerializedName("collate_end_time")
    public long exerciseEndTime;

    /**
     * 考试剩余秒数。
     */
    @SerializedName("exercise_time_left_in_sec")
    public int exerciseTimeRemain;

    /**
     * 房间内学生信息。
     */
    @SerializedName("student_infos")
    public List<StudentInfo> studentInfoList;

    /**
     * 房间套题信息。
     */
    @SerializedName("tiku_sheet_infos")
    public List<SheetInfo> sheetInfoList;

    /**
     * This nested UserInfo is a separate type from the package-level UserInfo that Speaker uses;
     * it reads the JSON id key into uid as a long.
     */
    static public class UserInfo extends BaseData {
        @SerializedName("id")
        public long uid;
        public String name;
    }

    static public class StudentInfo extends BaseData {
        public UserInfo user;
    }

    static public class SheetInfo extends BaseData {
        @SerializedName("sheet_id")
        public long sheetId;
        @SerializedName("tiku_prefix")
        public String tiCourse;
    }

    /**
     * Returns null when the list is missing or empty, and otherwise the first entry, so of two
     * sheets only the first is returned.
     */
    public TrumanZixiRoomInfo.SheetInfo getSheetInfo() {
        if (sheetInfoList == null || sheetInfoList.isEmpty()) {
            return null;
        }
        return sheetInfoList.get(0);
    }
}
