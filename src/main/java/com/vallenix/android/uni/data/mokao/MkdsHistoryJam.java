package com.vallenix.android.uni.data.mokao;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

/**
 * One course's jam of a past contest: when it ran, how many took it, and, when the user attended,
 * the share of takers the user's score beat (0 to 1). Travels in intents as a Parcelable.
 */
public class MkdsHistoryJam extends BaseData implements Parcelable {
    private int id;
    private int courseId;
    private long startTime;
    private int totalUser;
    private boolean attend;
    private double scoreRank;

    public MkdsHistoryJam() {
    }

    protected MkdsHistoryJam(Parcel in) {
        id = in.readInt();
        courseId = in.readInt();
        startTime = in.readLong();
        totalUser = in.readInt();
        attend = in.readByte() != 0;
        scoreRank = in.readDouble();
    }

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTotalUser() {
        return totalUser;
    }

    public boolean getAttend() {
        return attend;
    }

    public double getScoreRank() {
        return scoreRank;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(courseId);
        dest.writeLong(startTime);
        dest.writeInt(totalUser);
        dest.writeByte((byte) (attend ? 1 : 0));
        dest.writeDouble(scoreRank);
    }

    public static final Creator<MkdsHistoryJam> CREATOR = new Creator<MkdsHistoryJam>() {
        @Override
        public MkdsHistoryJam createFromParcel(Parcel in) {
            return new MkdsHistoryJam(in);
        }

        @Override
        public MkdsHistoryJam[] newArray(int size) {
            return new MkdsHistoryJam[size];
        }
    };
}
