package com.vallenix.android.uni.feature.interviewTraining.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

/**
 * One class of a weekly interview training: its name and times (epoch milliseconds), the seats
 * left and whether the user has a seat.
 */
public class DailyInterview extends BaseData implements Parcelable {
    private int id;
    private String title;
    private long startTime;
    private long endTime;
    private int leftAttendantNum;
    private boolean hasAttend;

    public DailyInterview() {
    }

    protected DailyInterview(Parcel in) {
        id = in.readInt();
        title = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        leftAttendantNum = in.readInt();
        hasAttend = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getLeftAttendantNum() {
        return leftAttendantNum;
    }

    public void setLeftAttendantNum(int leftAttendantNum) {
        this.leftAttendantNum = leftAttendantNum;
    }

    public boolean isHasAttend() {
        return hasAttend;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(leftAttendantNum);
        dest.writeByte((byte) (hasAttend ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DailyInterview> CREATOR = new Creator<DailyInterview>() {
        @Override
        public DailyInterview createFromParcel(Parcel in) {
            return new DailyInterview(in);
        }

        @Override
        public DailyInterview[] newArray(int size) {
            return new DailyInterview[size];
        }
    };
}
