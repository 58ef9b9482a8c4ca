/*
 * Data holder for one enrollable jam entry: IDs, subject and time text, enrollment count and mode,
 * a status code, and optional nested popular and position objects. It also carries a duration, a
 * time offset and start and end times. Most fields have a getter and a setter, but several are
 * read-only or public.
 */
package com.vallenix.android.gwy.mkds.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPosition;
import com.google.gson.annotations.SerializedName;

public class JamEnrollMeta extends BaseData {
    private int jamId;
    private String subject;
    private String timeInfo;
    private int enrollNumber;
    private int enrollMode;
    private int status;
    private JamPopular jamPopularVO;
    private JamEnrollPosition jamEnrollPositionVO;
    private long jamDuration;
    /**
     * Gson reads and writes this field under the JSON key "dt", so renaming the Java field keeps
     * the wire format but changing the annotation does not.
     */
    @SerializedName("dt")
    private long deltaTime;
    /**
     * Unlike the other fields, startTime and endTime are public and have no accessors; callers
     * read and assign them directly.
     */
    public long startTime;
    public long endTime;

    public int getJamId() {
        return jamId;
    }

    public void setJamId(int jamid) {
        this.jamId = jamid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTimeInfo() {
        return timeInfo;
    }

    public void setTimeInfo(String timeInfo) {
        this.timeInfo = timeInfo;
    }

    public int getEnrollNumber() {
        return enrollNumber;
    }

    public void setEnrollNumber(int enrollNumber) {
        this.enrollNumber = enrollNumber;
    }

    public int getEnrollMode() {
        return enrollMode;
    }

    public void setEnrollMode(int enrollMode) {
        this.enrollMode = enrollMode;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The duration has a getter but no setter, so only deserialization or reflection can set it.
     */
    public long getJamDuration() {
        return jamDuration;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The nested popular object has no setter, unlike the position object below.
     */
    public JamPopular getJamPopular() {
        return jamPopularVO;
    }

    public JamEnrollPosition getJamEnrollPosition() {
        return jamEnrollPositionVO;
    }

    public void setJamEnrollPosition(JamEnrollPosition jamEnrollPosition){
        this.jamEnrollPositionVO = jamEnrollPosition;
    }

    public void setDeltaTime(long deltaTime) {
        this.deltaTime = deltaTime;
    }

    public long getDeltaTime() {
        return deltaTime;
    }
}
