/*
 * Holds one course set's settings (ids, display texts, flags and the ids of its courses) and
 * carries them across Android Parcels. Plain setters and getters fill and read the fields.
 * writeToParcel and the Parcel constructor serialise the fields in one fixed order, and CREATOR
 * rebuilds instances through that constructor. getDesc supplies the set's name as its text when
 * the set is shown as a selectable profile item.
 */
package com.vallenix.android.uni.data.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.uni.data.profile.IProfileSelectItem;

import java.util.ArrayList;
import java.util.List;

public class CourseSet extends BaseData implements IProfileSelectItem, Parcelable {

    /**
     * 特殊取值：非法课程组id
     */
    public static final int ILLEGAL_COURSE_SET_ID = -1;
    public static final int SYDW_COURSE_SET_ID = 100;
    /**
     * No setter exists for id or prefix, and in this class only the Parcel constructor assigns
     * them. A set built with the no-argument constructor therefore keeps id 0, which is not the
     * illegal-id marker -1, and a null prefix.
     */
    private int id;
    private String prefix;
    private int createdTime;
    private String name;
    private String welcomeDialogDesc;
    private String homeBottomDesc;
    private String mobileDownloadDesc;
    private boolean free;
    private boolean hideWeb;
    private boolean multiQuiz;

    private boolean multiCourse;

    private int forumId;
    private String weiboId;
    private int ordinal;
    /**
     * Ids of the courses in this set. The setter stores the caller's list reference itself, so
     * later changes to that list show up here, and the getter hands back that same list.
     */
    private List<Integer> courseIds;

    public int getId() {
        return id;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setCreatedTime(int createdTime) {
        this.createdTime = createdTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWelcomeDialogDesc(String welcomeDialogDesc) {
        this.welcomeDialogDesc = welcomeDialogDesc;
    }

    public void setHomeBottomDesc(String homeBottomDesc) {
        this.homeBottomDesc = homeBottomDesc;
    }

    public void setMobileDownloadDesc(String mobileDownloadDesc) {
        this.mobileDownloadDesc = mobileDownloadDesc;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setHideWeb(boolean hideWeb) {
        this.hideWeb = hideWeb;
    }

    public void setMultiQuiz(boolean multiQuiz) {
        this.multiQuiz = multiQuiz;
    }

    public void setForumId(int forumId) {
        this.forumId = forumId;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public void setCourseIds(List<Integer> courseIds) {
        this.courseIds = courseIds;
    }

    public boolean isMultiCourse() {
        return multiCourse;
    }

    public void setMultiCourse(boolean multiCourse) {
        this.multiCourse = multiCourse;
    }

    public int getCreatedTime() {
        return createdTime;
    }

    public String getName() {
        return name;
    }

    public String getWelcomeDialogDesc() {
        return welcomeDialogDesc;
    }

    public String getHomeBottomDesc() {
        return homeBottomDesc;
    }

    public String getMobileDownloadDesc() {
        return mobileDownloadDesc;
    }

    /**
     * The boolean getters for free, hideWeb and multiQuiz use the get prefix. multiQuiz also has
     * an is-form accessor that returns the same field.
     */
    public boolean getFree() {
        return free;
    }

    public boolean getHideWeb() {
        return hideWeb;
    }

    public boolean getMultiQuiz() {
        return multiQuiz;
    }

    public boolean isMultiQuiz() {
        return multiQuiz;
    }

    public int getForumId() {
        return forumId;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public List<Integer> getCourseIds() {
        return courseIds;
    }

    /**
     * The profile-select item's text is simply the set's name, so a set with a null name yields
     * null here.
     */
    @Override
    public String getDesc() {
        return name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in CourseSet(Parcel) field by field and type
        // by type. Inserting, removing or reordering a line on only one side shifts every later
        // value, so each later field is read from the wrong bytes.
        dest.writeInt(this.id);
        dest.writeString(this.prefix);
        dest.writeInt(this.createdTime);
        dest.writeString(this.name);
        dest.writeString(this.welcomeDialogDesc);
        dest.writeString(this.homeBottomDesc);
        dest.writeString(this.mobileDownloadDesc);
        // Each boolean goes out as one byte, 1 for true and 0 for false. The reader maps any
        // non-zero byte back to true.
        dest.writeByte(this.free ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hideWeb ? (byte) 1 : (byte) 0);
        dest.writeByte(this.multiQuiz ? (byte) 1 : (byte) 0);
        dest.writeByte(this.multiCourse ? (byte) 1 : (byte) 0);
        dest.writeInt(this.forumId);
        dest.writeString(this.weiboId);
        dest.writeInt(this.ordinal);
        dest.writeList(this.courseIds);
    }

    public CourseSet() {
    }

    protected CourseSet(Parcel in) {
        this.id = in.readInt();
        this.prefix = in.readString();
        this.createdTime = in.readInt();
        this.name = in.readString();
        this.welcomeDialogDesc = in.readString();
        this.homeBottomDesc = in.readString();
        this.mobileDownloadDesc = in.readString();
        this.free = in.readByte() != 0;
        this.hideWeb = in.readByte() != 0;
        this.multiQuiz = in.readByte() != 0;
        this.multiCourse = in.readByte() != 0;
        this.forumId = in.readInt();
        this.weiboId = in.readString();
        this.ordinal = in.readInt();
        // A fresh ArrayList is made before readList fills it, so after unparceling courseIds is a
        // new list object and not the sender's. Its Integer elements are resolved with the Integer
        // class loader.
        this.courseIds = new ArrayList<>();
        in.readList(this.courseIds, Integer.class.getClassLoader());
    }

    /**
     * Required by Parcelable. createFromParcel rebuilds a set through the Parcel constructor, and
     * newArray returns an array of the given size holding only nulls.
     */
    public static final Creator<CourseSet> CREATOR = new Creator<CourseSet>() {
        @Override
        public CourseSet createFromParcel(Parcel source) {
            return new CourseSet(source);
        }

        @Override
        public CourseSet[] newArray(int size) {
            return new CourseSet[size];
        }
    };
}
