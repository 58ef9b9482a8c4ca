package com.vallenix.android.gwy.mkds.data;

import com.vallenix.android.common.data.BaseData;

/**
 * One jam's running state: its status (13 = not started yet, 20 = in the exam, 21 = too late to
 * enter, 22 = over) and the milliseconds until its next change (start or end).
 */
public class JamStatusInfo extends BaseData {

    private int id;
    private int status;
    private long deltaTime;
    /** The province the user sits the exam in (its paper may differ by province); 0 for none. */
    private long provinceId;
    /** Milliseconds to the start of the listening part; 0 or less: it began that long ago. */
    private long listenDeltaTime;

    public JamStatusInfo() {
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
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

    public long getProvinceId() {
        return provinceId;
    }

    public long getListenDeltaTime() {
        return listenDeltaTime;
    }

    public void setListenDeltaTime(long listenDeltaTime) {
        this.listenDeltaTime = listenDeltaTime;
    }
}
