/*
 * Holds a matching reply: a status from the PK_MATCH constants, the delay before the next poll,
 * and, on a match, the sheet and exercise ids, both ranks and the position list. Only status and
 * sheetId have setters, so a caller can overwrite these two after the object is built.
 */
package com.vallenix.android.uni.feature.pk.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPosition;

import java.util.List;

public class PKRivalInfo extends BaseData {

    /**
     * The match codes use 1001 to 1005, separate from the 2001 to 2005 codes in PKResult, so a
     * status value from one set never equals one from the other.
     */
    public static final int PK_MATCH_LAST_PK_IN_PROGRESS = 1002;
    public static final int PK_MATCH_POSITION_ILLEGAL = 1001;
    public static final int PK_MATCH_SEARCHING_RIVAL = 1003;
    public static final int PK_MATCH_SUCC = 1004;
    public static final int PK_MATCH_TIMEOUT = 1005;

    private int status;
    private int nextPollTime;
    private int sheetId;
    private int myRank;
    private int rivalRank;
    private int exerciseId;
    private List<JamEnrollPosition> position;

    public int getStatus() {
        return status;
    }

    public int getNextPollTime() {
        return nextPollTime;
    }

    public int getSheetId() {
        return sheetId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSheetId(int sheetId) {
        this.sheetId = sheetId;
    }

    public int getMyRank() {
        return myRank;
    }

    public int getRivalRank() {
        return rivalRank;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public List<JamEnrollPosition> getPosition() {
        return position;
    }
}
