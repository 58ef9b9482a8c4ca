/*
 * Describes one teacher assigned to the learner, with new-task and unread message state, and can
 * travel between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the six fields in the same order, because the Parcel stores no field names. CREATOR is
 * what the platform calls to rebuild instances.
 */
package com.vallenix.android.module.jingpinban.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;

public class OwnTeacher extends BaseData implements Parcelable {
    public boolean hasNewTask;
    public boolean inCharge;
    public String latestMsg;
    public int newMsgCount;
    public Teacher teacher;
    public String teacherShowName;

    public String getLatestMsg() {
        return latestMsg;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public String getTeacherShowName() {
        return teacherShowName;
    }

    public boolean isHasNewTask() {
        return hasNewTask;
    }

    public boolean isInCharge() {
        return inCharge;
    }

    public void setHasNewTask(boolean hasNewTask) {
        this.hasNewTask = hasNewTask;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte((byte) (this.hasNewTask ? 1 : 0));
        dest.writeByte((byte) (this.inCharge ? 1 : 0));
        dest.writeString(this.latestMsg);
        dest.writeInt(this.newMsgCount);
        // The nested Teacher is written with its class name and read back with Teacher's class
        // loader, so it must itself be Parcelable.
        dest.writeParcelable(this.teacher, flags);
        dest.writeString(this.teacherShowName);
    }

    public OwnTeacher() {
    }

    /**
     * Reads must mirror writeToParcel field by field; adding a field to one side only shifts every
     * later read.
     */
    public OwnTeacher(Parcel in) {
        this.hasNewTask = in.readByte() != 0;
        this.inCharge = in.readByte() != 0;
        this.latestMsg = in.readString();
        this.newMsgCount = in.readInt();
        this.teacher = in.readParcelable(Teacher.class.getClassLoader());
        this.teacherShowName = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name when unparceling, so renaming or removing
     * it breaks reading.
     */
    public static final Creator<OwnTeacher> CREATOR = new Creator<OwnTeacher>() {
        @Override
        public OwnTeacher createFromParcel(Parcel source) {
            return new OwnTeacher(source);
        }

        @Override
        public OwnTeacher[] newArray(int size) {
            return new OwnTeacher[size];
        }
    };
}
