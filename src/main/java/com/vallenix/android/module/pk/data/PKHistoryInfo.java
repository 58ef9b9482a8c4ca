/*
 * Holds one PK history record as decoded from the history list reply, with each field filled by
 * Gson from the JSON key of the same name and read back through a plain getter.
 */
package com.vallenix.android.module.pk.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPosition;

public class PKHistoryInfo extends BaseData {
    public int pkId;
    public int pkType;
    /**
     * Scores, time, sheet and exercise ids are longs; pkId, pkType and result are ints whose
     * allowed values are not defined in this class.
     */
    public long pkTime;
    public long myScore;
    public long rivalScore;
    public JamEnrollPosition pkPosition;
    public int result;
    public long sheetId;
    public long exerciseId;

    public long getExerciseId() {
        return exerciseId;
    }

    public long getMyScore() {
        return myScore;
    }

    public int getPkId() {
        return pkId;
    }

    public JamEnrollPosition getPkPosition() {
        return pkPosition;
    }

    public long getPkTime() {
        return pkTime;
    }

    public int getPkType() {
        return pkType;
    }

    public int getResult() {
        return result;
    }

    public long getRivalScore() {
        return rivalScore;
    }

    public long getSheetId() {
        return sheetId;
    }
}
