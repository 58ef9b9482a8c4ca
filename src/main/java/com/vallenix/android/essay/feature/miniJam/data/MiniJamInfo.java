package com.vallenix.android.essay.feature.miniJam.data;

import com.vallenix.android.common.data.BaseData;

/**
 * The latest mini mock exam as it stands for the user: its status (111 none, 222 not started yet,
 * 444/555 open to answer, 333/666 done with a report), when it starts and the ids to answer or
 * read it with.
 */
public class MiniJamInfo extends BaseData {

    private int status;
    private long startTime;
    private long paperId;
    private long sheetId;
    private long exerciseId;

    public int getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getPaperId() {
        return paperId;
    }

    public long getSheetId() {
        return sheetId;
    }

    public long getExerciseId() {
        return exerciseId;
    }
}
