/*
 * Holds one user's score standing for a position in a mock exam: position id and name, rank and
 * total, highest, average and interview scores, and the enrollment mode. Values are filled in
 * through setters and passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor share one fixed field order, and CREATOR lets Android rebuild instances.
 */
package com.vallenix.android.uni.feature.mkds.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

/**
 * 岗位成绩
 */
public class MkdsPositionScore extends BaseData implements Parcelable {

    /**
     * Allowed values of enrollMode, which MkdsInfo.enrollMode also refers to. Nothing in this
     * class checks a stored value against them.
     */
    public static final int ENROLL_MODE_NO_POSITION = 0;
    public static final int ENROLL_MODE_POSITION_NAME = 1;
    public static final int ENROLL_MODE_POSITION_ID = 2;
    private int courseId;
    private int jamId;
    private int userId;

    /**
     * 返回的是字符串
     */
    private String positionIdStr;
    /**
     * Written to the Parcel with writeLong, so it keeps the full 64-bit range.
     */
    private long positionId;
    private String positionName;
    private int rank;
    private int total;
    /**
     * The scores are doubles parcelled with writeDouble, so fractional values survive the round
     * trip unchanged.
     */
    private double highestScore;
    private double avgScore;
    private double interviewScore;
    /**
     * Holds one of the ENROLL_MODE_* values above. Any int passed to the setter is stored and
     * parcelled as given.
     */
    private int enrollMode;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setJamId(int jamId) {
        this.jamId = jamId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    public void setPositionId(long positionId) {
        this.positionId = positionId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setHighestScore(double highestScore) {
        this.highestScore = highestScore;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public void setInterviewScore(double interviewScore) {
        this.interviewScore = interviewScore;
    }

    public void setEnrollMode(int enrollMode) {
        this.enrollMode = enrollMode;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getJamId() {
        return jamId;
    }

    public int getUserId() {
        return userId;
    }

    public String getPositionIdStr() {
        return positionIdStr;
    }


    public long getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public int getRank() {
        return rank;
    }

    public int getTotal() {
        return total;
    }

    public double getHighestScore() {
        return highestScore;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public double getInterviewScore() {
        return interviewScore;
    }

    public int getEnrollMode() {
        return enrollMode;
    }

    public MkdsPositionScore() {
    }

    /**
     * Returns 0 because the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.courseId);
        dest.writeInt(this.jamId);
        dest.writeInt(this.userId);
        dest.writeLong(this.positionId);
        dest.writeString(this.positionName);
        dest.writeInt(this.rank);
        dest.writeInt(this.total);
        dest.writeDouble(this.highestScore);
        dest.writeDouble(this.avgScore);
        dest.writeDouble(this.interviewScore);
        dest.writeInt(this.enrollMode);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. positionName comes back null if
     * it was null when written.
     */
    protected MkdsPositionScore(Parcel in) {
        this.courseId = in.readInt();
        this.jamId = in.readInt();
        this.userId = in.readInt();
        this.positionId = in.readLong();
        this.positionName = in.readString();
        this.rank = in.readInt();
        this.total = in.readInt();
        this.highestScore = in.readDouble();
        this.avgScore = in.readDouble();
        this.interviewScore = in.readDouble();
        this.enrollMode = in.readInt();
    }

    /**
     * Static factory that Android requires under the name CREATOR to rebuild instances, and arrays
     * of them, from a Parcel.
     */
    public static final Parcelable.Creator<MkdsPositionScore> CREATOR = new Parcelable.Creator<MkdsPositionScore>() {
        @Override
        public MkdsPositionScore createFromParcel(Parcel source) {
            return new MkdsPositionScore(source);
        }

        @Override
        public MkdsPositionScore[] newArray(int size) {
            return new MkdsPositionScore[size];
        }
    };
}
