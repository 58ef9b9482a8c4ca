/*
 * Gson model of a practice room's current exercise: the room id, whether an exercise is running,
 * its duration, start time, time left and question set. Fields are filled from snake_case JSON
 * keys through SerializedName, and the getters only return them.
 */
package com.vallenix.android.module.video.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class TrumanShuaTiRoomInfo extends BaseData {

    /**
     * A JSON payload without a status key leaves the field at 0, which reads as
     * STATUS_IN_EXERCISE.
     */
    public static final int STATUS_IN_EXERCISE = 0;
    public static final int STATUS_NOT_IN_EXERCISE = 1;
    /**
     * 房间id。
     */
    @SerializedName("room_id")
    public long roomId;

    /**
     * 考试状态。0:考试中；1:非考试中
     */
    public int status;

    /**
     * 测试用时。
     */
    @SerializedName("cur_exercise_duration_in_sec")
    public int exerciseDuration;

    /**
     * 测试开始时间。
     */
    @SerializedName("cur_exercise_start_time")
    public long exerciseStartTime;

    /**
     * 测试剩余时间。
     */
    @SerializedName("cur_exercise_time_left_in_sec")
    public int exerciseTimeRemain;

    /**
     * 套题信息。
     */
    @SerializedName(value = "cur_sheet_info", alternate = "tiku_sheet_info")
    public TrumanZixiRoomInfo.SheetInfo sheetInfo;

    public int getExerciseDuration() {
        return exerciseDuration;
    }

    public long getExerciseStartTime() {
        return exerciseStartTime;
    }

    public int getExerciseTimeRemain() {
        return exerciseTimeRemain;
    }

    public long getRoomId() {
        return roomId;
    }

    /**
     * Either the cur_sheet_info key or the tiku_sheet_info key fills this value, and its type is
     * the one the study room model also uses.
     */
    public TrumanZixiRoomInfo.SheetInfo getSheetInfo() {
        return sheetInfo;
    }

    public int getStatus() {
        return status;
    }
}
