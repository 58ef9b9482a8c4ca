package com.vallenix.android.business.tiku.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A {@link Course} with extra configuration (type and top column).
 */
public class CourseWithConfig extends Course {
    public static final int TYPE_READ_ONLY = 1;
    private int type;
    private int topColumn;

    public boolean isReadOnly() {
        // Read-only only when type equals TYPE_READ_ONLY; every other value counts as editable.
        return TYPE_READ_ONLY == type;
    }

    public boolean showAllPaper() {
        return topColumn == 1;
    }

    /** Whether the course offers the quick exercise: the course data names no modules, so every one does. */
    public boolean hasQuick() {
        return true;
    }

    /** Whether the course's keypoints can be filtered to the smart exercise's (every course's can). */
    public boolean hasSmart() {
        return true;
    }

    public CourseWithConfig() {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Superclass fields come first, then type and topColumn. The Parcel constructor must read them in the
        // same order.
        super.writeToParcel(out, flags);
        out.writeInt(type);
        out.writeInt(topColumn);
    }

    public static final Parcelable.Creator<CourseWithConfig> CREATOR
            = new Parcelable.Creator<CourseWithConfig>() {
        @Override
        public CourseWithConfig createFromParcel(Parcel p) {
            return new CourseWithConfig(p);
        }

        @Override
        public CourseWithConfig[] newArray(int size) {
            return new CourseWithConfig[size];
        }
    };

    protected CourseWithConfig(Parcel parcel) {
        super(parcel);
        type = parcel.readInt();
        topColumn = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
