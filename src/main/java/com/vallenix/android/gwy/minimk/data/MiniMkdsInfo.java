/*
 * Holds a mini mock exam's entry state as one of the status codes below, plus the open window's
 * start and end times, the answer sheet and the exercise id. Fields are public and also readable
 * through getters. The one-argument constructor gives a status-only instance, such as one carrying
 * only REQUEST_ERROR.
 */
package com.vallenix.android.gwy.minimk.data;

import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.common.data.BaseData;

public class MiniMkdsInfo extends BaseData {
    public static final int REQUEST_ERROR = 0; // 出错

    /**
     * Codes 111 to 333 mean no challenge chance is left and 444 to 666 mean one is; each is a
     * distinct value, not a bit flag.
     */
    public static final int NO_JAM_NO_HISTORY_NO_FUTURE = 111; // 无闯关机会，无历史，无未来
    public static final int NO_JAM_NO_HISTORY_HAVE_FUTURE = 222; // 无闯关机会，无历史，有未来
    public static final int NO_JAM_HAVE_HISTORY = 333; // 无闯关机会，有历史

    public static final int HAVE_JAM_TO_DO = 444;       // 有闯关机会，未开始
    public static final int HAVE_JAM_NOT_FINISHED = 555;    // 有闯关机会，答到一半
    public static final int HAVE_JAM_HAVE_REPORT = 666; // 有闯关机会，有报告

    public int status;
    public long startTime;
    public long endTime;
    public Sheet sheetVO;
    public long exerciseId;

    public MiniMkdsInfo() {
    }

    public MiniMkdsInfo(int status) {
        this.status = status;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public Sheet getSheetVO() {
        return sheetVO;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }
}
