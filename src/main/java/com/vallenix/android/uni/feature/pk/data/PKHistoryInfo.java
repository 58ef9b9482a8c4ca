/*
 * Holds one past PK as read from the history reply: the exercise and sheet ids, a result code, the
 * PK time, the position played and the rival's rank. Every field is exposed through a getter, and
 * there are no setters.
 */
package com.vallenix.android.uni.feature.pk.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPosition;

public class PKHistoryInfo extends BaseData {
    private int exerciseId;
    private int sheetId;
    private int result;
    private long pkTime;
    private JamEnrollPosition pkPosition;
    private long rivalRank;

    public int getExerciseId() {
        return exerciseId;
    }

    public int getSheetId() {
        return sheetId;
    }

    public int getResult() {
        return result;
    }

    public long getPkTime() {
        return pkTime;
    }

    public JamEnrollPosition getPkPosition() {
        return pkPosition;
    }

    public long getRivalRank() {
        return rivalRank;
    }
}
