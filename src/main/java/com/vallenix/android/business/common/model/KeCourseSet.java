package com.vallenix.android.business.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

/** The lecture ("ke") side of a course set, sent as "liveConfig": its prefix names the lecture course in lecture paths. */
public class KeCourseSet extends BaseData implements Parcelable {

    private int id;
    private String prefix;
    private String name;

    public KeCourseSet() {
    }

    protected KeCourseSet(Parcel in) {
        id = in.readInt();
        prefix = in.readString();
        name = in.readString();
    }

    public String getPrefix() {
        return prefix;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(prefix);
        out.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<KeCourseSet> CREATOR = new Parcelable.Creator<KeCourseSet>() {
        @Override
        public KeCourseSet createFromParcel(Parcel in) {
            return new KeCourseSet(in);
        }

        @Override
        public KeCourseSet[] newArray(int size) {
            return new KeCourseSet[size];
        }
    };
}
