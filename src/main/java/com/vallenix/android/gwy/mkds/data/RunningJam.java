/*
 * Status data for one running jam, mapped by Gson from short JSON keys. It also holds named
 * constants for the status codes that callers compare against getStatus.
 */
package com.vallenix.android.gwy.mkds.data;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class RunningJam extends BaseData {
    public static final int STATUS_ENROLL_UNDERWAY_NOT_ENROLLED = 10;
    public static final int STATUS_ENROLLED = 11;
    /**ready to load data*/
    public static final int STATUS_LOAD_DATA_ENABLE = 12;
    /**enter exam ahead*/
    public static final int STATUS_ENTER_EXAM_AHEAD = 13;
    public static final int STATUS_ENROLL_END_NOT_ENROLLED = 14;
    public static final int STATUS_EXAM_IN_PROGRESS = 20;
    public static final int STATUS_ENTER_EXAM_EXPIRED = 21;
    public static final int STATUS_SUBMITTED = 22;
    public static final int STATUS_UNIONJAM_WAITING_REPORT = 51;
    /**
     * The one named code above 999 that survives getStatus unchanged, because 1022 is below 2000.
     */
    public static final int STATUS_VIEW_REPORT_AHEAD = 1022;
    public static final int STATUS_NOT_EXISTS = 990;
    private int id;
    @SerializedName("s")
    private int status;
    @SerializedName("dt")
    private long deltaTime;
    @SerializedName("pd")
    private int provinceId;
    @SerializedName("ldt")
    private long listenDeltaTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        // Only the getter reduces the stored value modulo 2000; setStatus stores it raw. A stored
        // 2022 reads as 22 (STATUS_SUBMITTED) and 1022 reads as 1022. A negative value stays
        // negative, because Java's % keeps the dividend's sign.
        return status % 2000;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDeltaTime() {
        return deltaTime;
    }

    public void setDeltaTime(long deltaTime) {
        this.deltaTime = deltaTime;
    }

    /**
     * The province ID is stored as an int and widened to long here.
     */
    public long getProvinceId() {
        return provinceId;
    }

    public long getListenDeltaTime() {
        return listenDeltaTime;
    }

    /**
     * The setter takes an int, which is widened into the long field.
     */
    public void setListenDeltaTime(int listenDeltaTime) {
        this.listenDeltaTime = listenDeltaTime;
    }
}
