package com.vallenix.android.business.common.model;

import unnamed.ProfileOption;
import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

/**
 * An exam category (course set) as the server sends it: id, name, the prefix that names it in
 * API paths, and whether the user picks one of several quizzes (exams) in it.
 */
public class CourseSet extends BaseData implements Parcelable, ProfileOption {

    private int id;
    private String prefix;
    private String name;
    private boolean multiQuiz;
    private boolean multiCourse;

    public CourseSet() {
    }

    protected CourseSet(Parcel in) {
        id = in.readInt();
        prefix = in.readString();
        name = in.readString();
        multiQuiz = in.readByte() != 0;
        multiCourse = in.readByte() != 0;
    }

    public int getId() {
        return id;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getName() {
        return name;
    }

    /** Whether this is the interview ("mianshi") course set. */
    public boolean isMianshi() {
        return prefix != null && prefix.contains("mianshi");
    }

    /** Whether the course set has more than one course to switch between. */
    public boolean isMultiCourse() {
        return multiCourse;
    }

    public boolean isMultiQuiz() {
        return multiQuiz;
    }

    /** A course set's row shows its name. */
    @Override
    public String getDesc() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(prefix);
        out.writeString(name);
        out.writeByte((byte) (multiQuiz ? 1 : 0));
        out.writeByte((byte) (multiCourse ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CourseSet> CREATOR = new Parcelable.Creator<CourseSet>() {
        @Override
        public CourseSet createFromParcel(Parcel in) {
            return new CourseSet(in);
        }

        @Override
        public CourseSet[] newArray(int size) {
            return new CourseSet[size];
        }
    };
}
