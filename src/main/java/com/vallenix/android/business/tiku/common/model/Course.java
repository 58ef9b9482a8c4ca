package com.vallenix.android.business.tiku.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

/**
 * A course of the question bank (a subject inside a course set) as the server sends it: id, name
 * and the prefix that names it in API paths ("/android/{prefix}/...").
 */
public class Course extends BaseData implements Parcelable {

    /** The prefix part that marks an interview ("mianshi") course. */
    private static final String MIANSHI = "mianshi";

    private int id;
    private String name;
    private String prefix;

    public Course() {
    }

    protected Course(Parcel in) {
        id = in.readInt();
        name = in.readString();
        prefix = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrefix() {
        return prefix;
    }

    /** Whether this is an interview course (its prefix names "mianshi"). */
    public boolean isMianshi() {
        return prefix != null && prefix.contains(MIANSHI);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeString(prefix);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Course> CREATOR = new Parcelable.Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel in) {
            return new Course(in);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
