/*
 * Carries the PK entry data: a valid flag, the PK type, the position rank and total, titles,
 * position details, and sheet and exercise ids, all filled by Gson from JSON keys of the same
 * names. It also keeps a static table that turns a PK type number into its display name.
 */
package com.vallenix.android.module.pk.data;

import android.util.SparseArray;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.uni.feature.pk.data.PKPositionInfo;

public class PkPortal extends BaseData {

    public String getMainTitle() {
        return mainTitle;
    }

    public int getPositionTotal() {
        return positionTotal;
    }

    public int getPositionRank() {
        return positionRank;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getValid() {
        return valid;
    }

    /**
     * pk类型（0-国战PK,1-随机PK,2-职位PK,3-好友PK）
     */
    public static final int PK_TYPE_GUOZHAN  = 0;
    public static final int PK_TYPE_RANDOM   = 1;
    public static final int PK_TYPE_POSITION = 2;
    public static final int PK_TYPE_FRIEND   = 3;
    /**
     * Type 4 has no entry in PK_TYPE_NAME, so PK_TYPE_NAME.get(4) returns null, as does any number
     * not put below.
     */
    public static final int PK_TYPE_QUEST    = 4;

    public long getSheetId() {
        return sheetId;
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public int getPkType() {
        return pkType;
    }

    /**
     * Filled once when the class is loaded; the table is a public SparseArray, so a put()
     * elsewhere would change the names every caller sees.
     */
    public static final SparseArray<String> PK_TYPE_NAME = new SparseArray<>();
    static {
        PK_TYPE_NAME.put(PK_TYPE_GUOZHAN, "国战PK");
        PK_TYPE_NAME.put(PK_TYPE_RANDOM, "随机PK");
        PK_TYPE_NAME.put(PK_TYPE_POSITION, "职位PK");
        PK_TYPE_NAME.put(PK_TYPE_FRIEND, "好友PK");
    }

    public int    valid;
    public int    pkType;
    public int    positionRank;
    public int    positionTotal;
    public String mainTitle;
    public String subTitle;
    public PKPositionInfo positionVO;
    public long   sheetId;
    public long   exerciseId;

    public PKPositionInfo getPositionVO() {
        return positionVO;
    }
}
