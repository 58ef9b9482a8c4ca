/*
 * Describes one exam a user can enroll in, filled from JSON and passable between Android
 * components as a Parcelable. Status is read through a getter that folds it into a base range. The
 * transient fields are skipped by Gson and are not written to the parcel, so they live only on the
 * client.
 */
package com.vallenix.android.essay.feature.jam.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

public class JamEnrollMeta extends BaseData implements Parcelable {
    public int jamId;
    public String subject;
    public String timeInfo;
    public int enrollNumber;
    public int enrollMode;
    public int status;
    public String jamDesc;
    public JamEnrollPosition jamEnrollPositionVO;
    @Deprecated
    public long dt;
    /**
     * Absolute time in milliseconds. ShenlunJamHomeViewModel.applyRunningStatus sets it to the
     * current time plus the server's delta, and it stays zero until then.
     */
    public transient long nextTime;
    /** 推荐考试 true, 非推荐考试 false */
    public transient boolean recommend;
    /** 后端返回 1，表示需要警告用户 */
    public int needWarnUser;

    public int getJamId() {
        return jamId;
    }

    public void setJamId(int jamId) {
        this.jamId = jamId;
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

    /**
     * Reduces the stored status modulo 2000 and writes the result back to the field, so 2012 reads
     * as 12, one of the codes the view model treats as running. Values whose magnitude is below
     * 2000 pass through unchanged.
     */
    public int getStatus() {
        return status %= 2000;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getJamDesc() {
        return jamDesc;
    }

    public void setJamDesc(String jamDesc) {
        this.jamDesc = jamDesc;
    }

    public JamEnrollPosition getJamEnrollPosition() {
        return jamEnrollPositionVO;
    }

    public void setJamEnrollPosition(JamEnrollPosition jamEnrollPositionVO) {
        this.jamEnrollPositionVO = jamEnrollPositionVO;
    }

    @Deprecated
    public long getDeltaTime() {
        return dt;
    }

    @Deprecated
    public void setDeltaTime(long dt) {
        this.dt = dt;
    }

    public long getNextTime() {
        return nextTime;
    }

    public void setNextTime(long nextTime) {
        this.nextTime = nextTime;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    /**
     * Only the exact value 1 counts as true; 0, 2 or any other number gives false.
     */
    public boolean getNeedWarnUser() {
        return needWarnUser == 1;
    }

    public void setNeedWarnUser(int needWarnUser) {
        this.needWarnUser = needWarnUser;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A parcel is read back by position, so this field order must match the Parcel constructor
        // exactly. Status is written as the field currently holds it, not through getStatus.
        dest.writeInt(this.jamId);
        dest.writeString(this.subject);
        dest.writeString(this.timeInfo);
        dest.writeInt(this.enrollNumber);
        dest.writeInt(this.enrollMode);
        dest.writeInt(this.status);
        dest.writeParcelable(this.jamEnrollPositionVO, flags);
        dest.writeLong(this.dt);
    }

    public JamEnrollMeta() {
    }

    public JamEnrollMeta(Parcel in) {
        this.jamId = in.readInt();
        this.subject = in.readString();
        this.timeInfo = in.readString();
        this.enrollNumber = in.readInt();
        this.enrollMode = in.readInt();
        this.status = in.readInt();
        // Passing JamEnrollPosition's class loader lets the nested object be recreated from the
        // parcel.
        this.jamEnrollPositionVO = in.readParcelable(JamEnrollPosition.class.getClassLoader());
        this.dt = in.readLong();
    }

    public static final Creator<JamEnrollMeta> CREATOR = new Creator<JamEnrollMeta>() {
        @Override
        public JamEnrollMeta createFromParcel(Parcel source) {
            return new JamEnrollMeta(source);
        }

        @Override
        public JamEnrollMeta[] newArray(int size) {
            return new JamEnrollMeta[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
