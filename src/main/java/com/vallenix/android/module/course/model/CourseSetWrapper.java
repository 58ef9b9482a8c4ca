/*
 * Pairs a CourseSet with a KeCourseSet so the two can move together, either built by Gson from
 * JSON or handed between Android components as a Parcelable. writeToParcel writes the course set
 * first and the KeCourseSet second, and the Parcel constructor reads them back in that same order.
 * Any field added to one side must be added at the same position on the other.
 */
package com.vallenix.android.module.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.KeCourseSet;
import com.vallenix.android.common.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class CourseSetWrapper extends BaseData implements Parcelable {
    private CourseSet courseSet;
    /**
     * Gson fills this field from the JSON key "liveConfigItem", not from "keCourseSet".
     */
    @SerializedName("liveConfigItem")
    private KeCourseSet keCourseSet;

    public CourseSetWrapper(CourseSet courseSet, KeCourseSet keCourseSet) {
        this.courseSet = courseSet;
        this.keCourseSet = keCourseSet;
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel; it hands each parcel to the
     * protected Parcel constructor below.
     */
    public static final Parcelable.Creator<CourseSetWrapper> CREATOR = new Parcelable.Creator() {
        public CourseSetWrapper createFromParcel(Parcel source) {
            return new CourseSetWrapper(source);
        }
        public CourseSetWrapper[] newArray(int size) {
            return new CourseSetWrapper[size];
        }
    };


    public CourseSet getCourseSet() {
        return courseSet;
    }

    public KeCourseSet getKeCourseSet() {
        return keCourseSet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the read order in the Parcel constructor, since a Parcel is
        // read back sequentially.
        dest.writeParcelable(courseSet, flags);
        dest.writeParcelable(keCourseSet, flags);
    }

    protected CourseSetWrapper(Parcel in) {
        // Each type's own class loader is passed so readParcelable can resolve the concrete class
        // when unparcelling.
        this.courseSet = in.readParcelable(CourseSet.class.getClassLoader());
        this.keCourseSet = in.readParcelable(KeCourseSet.class.getClassLoader());
    }

    /**
     * Leaves both fields null until a deserializer such as Gson fills them.
     */
    public CourseSetWrapper() {
    }
}
