/*
 * Report data for a user's position in a jam, carried between Android components as a Parcelable.
 * writeToParcel and the protected Parcel constructor must stay in lockstep: the same eleven fields
 * in the same order with the same primitive types. CREATOR is the entry point the framework uses
 * to rebuild instances. Most fields also have public setters for building a report in code.
 */
package com.vallenix.android.gwy.mkds.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPosition;

public class JamPositionReport extends BaseData implements Parcelable {
    private int courseId;
    private int jamId;
    private int userId;
    /**
     * positionId has a getter but no setter, so outside the Parcel round trip only deserialization
     * or reflection can set it.
     */
    private long positionId;
    private JamEnrollPosition jamEnrollPositionVO;
    private int rank;
    private int total;
    private double highestScore;
    private double avgScore;
    private double interviewScore;
    private int enrollMode;

    /**
     * Setters exist for most fields, but none for positionId or the nested position object.
     */
    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setJamId(int jamId) {
        this.jamId = jamId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public long getPositionId() {
        return positionId;
    }

    public JamEnrollPosition getJamEnrollPositionVO() {
        return jamEnrollPositionVO;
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

    /**
     * The public no-arg constructor builds an empty report for the setters. The protected Parcel
     * constructor below serves only unparceling.
     */
    public JamPositionReport() {
    }

    /**
     * Adding a field means adding one write here and one read at the same position in the Parcel
     * constructor; otherwise every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.courseId);
        dest.writeInt(this.jamId);
        dest.writeInt(this.userId);
        dest.writeLong(this.positionId);
        // The nested object is written with its class name. A null value is written as a null
        // marker and read back as null.
        dest.writeParcelable(this.jamEnrollPositionVO, flags);
        dest.writeInt(this.rank);
        dest.writeInt(this.total);
        dest.writeDouble(this.highestScore);
        dest.writeDouble(this.avgScore);
        dest.writeDouble(this.interviewScore);
        dest.writeInt(this.enrollMode);
    }

    /**
     * Protected so that only CREATOR and subclasses build from a Parcel. Reads must mirror
     * writeToParcel exactly in order and type: int, int, int, long, parcelable, int, int, double,
     * double, double, int.
     */
    protected JamPositionReport(Parcel in) {
        this.courseId = in.readInt();
        this.jamId = in.readInt();
        this.userId = in.readInt();
        this.positionId = in.readLong();
        // The class loader of JamEnrollPosition lets the framework find that class's CREATOR when
        // it rebuilds the nested object.
        this.jamEnrollPositionVO = in.readParcelable(JamEnrollPosition.class.getClassLoader());
        this.rank = in.readInt();
        this.total = in.readInt();
        this.highestScore = in.readDouble();
        this.avgScore = in.readDouble();
        this.interviewScore = in.readDouble();
        this.enrollMode = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The framework looks up this static field by the exact name CREATOR, so it must keep that
     * name and stay public static final.
     */
    public static final Creator<JamPositionReport> CREATOR = new Creator<JamPositionReport>() {
        // These helpers do the real work; createFromParcel and newArray below simply delegate to
        // them.
        public JamPositionReport createReport(Parcel in) {
            return new JamPositionReport(in);
        }

        public JamPositionReport[] createReportArray(int size) {
            return new JamPositionReport[size];
        }

        @Override
        public JamPositionReport createFromParcel(Parcel source) {
            return createReport(source);
        }

        @Override
        public JamPositionReport[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the framework
            // expects.
            return createReportArray(size);
        }
    };

}
