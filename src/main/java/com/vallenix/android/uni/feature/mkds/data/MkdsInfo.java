/*
 * Holds one mock exam's details as a Parcelable data object so it can be passed between Android
 * components, and derives the exam phase from a server timestamp. getExamStatus compares a
 * caller-supplied server time against startTime and endTime using two shared time windows,
 * PREVIEW_QUESTION_TIME and LATE_TIME. writeToParcel and the Parcel constructor must handle the
 * fields in the same order and with matching types, because a Parcel carries no field names.
 * CREATOR is the entry point Android uses to rebuild instances.
 */
package com.vallenix.android.uni.feature.mkds.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.business.question.data.IdName;

public class MkdsInfo extends BaseData implements Parcelable {

    private int courseId;

    private int id;

    private String coursePrefix;

    /**
     * 报名的人数
     */
    private int enrollNum;

    /**
     *模考试卷ID
     */
    private int sheetId;

    /**
     * 开始时间
     */
    private long startTime;

    /**
     * 结束时间
     */
    private long endTime;

    /**
     * 描述
     */
    private String desc;


    /**
     * 用户是否已经报名
     */
    private boolean jamEnrolled;

    /**
     * 是否已经创建
     */
    private boolean jamCreated;

    /**
     * 是否已经提交
     */
    private boolean jamSubmitted;

    /**
     * 报名提示
     */
    private String enrollTip;

    private String subject;

    private String popTipText;

    /**
     * 标题
     */
    private String title;

    /**
     * 分享文本
     */
    private String shareText;

    /**
     * banner image id
     */
    private String bannerImageId;

    /**
     * banner link
     */
    private String bannerLink;

    /**
     * Second banner image and link, held separately from bannerImageId and bannerLink and
     * parcelled right after them.
     */
    private String bannerImageId2;

    private String bannerLink2;

    private String jamDesc;

    private String jamDescWithLink;

    /**
     * 奖励描述
     */
    private String awardDesc;

    /**
     * This is the only reference field here that is not a String; it goes into the Parcel as a
     * Serializable and is cast back to IdName on read.
     */
    private IdName jamLabel;

    /**
     * 移动端描述
     */
    private String mobileDesc;

    /**
     * 报名后分享的文本
     */
    private String enrollShareText;

    /**
     * 满分值
     */
    private int fullMark;

    /**
     * 报名方式, 取值见 MkdsPositionScore 的 ENROLL_MODE_*
     */
    private int enrollMode;

    /**
     * Phase codes returned by getExamStatus; callers compare against these values, so each must
     * stay distinct.
     */
    public static final int STATUS_EXAM_ENROLL = 1;
    public static final int STATUS_EXAM_START = 2;
    public static final int STATUS_EXAM_PREVIEW = 3;
    public static final int STATUS_EXAM_NOT_ENTER = 4;
    public static final int STATUS_EXAM_FINISH = 5;
    /**
     * Length of the preview window before startTime: 5 * 60 * 1000 = 300000 ms, which is five
     * minutes. It is not final, so assigning it elsewhere changes every later getExamStatus
     * result.
     */
    public static long PREVIEW_QUESTION_TIME = 5 * 60 * 1000;
    /**
     * Grace period after startTime during which the exam still counts as started: 30 * 60 * 1000 =
     * 1800000 ms, which is thirty minutes.
     */
    public static long LATE_TIME = 30 * 60 * 1000;

    /**
     * Maps serverTime to one phase. Before startTime the result is PREVIEW inside the last
     * PREVIEW_QUESTION_TIME and ENROLL before that. From startTime on, it is FINISH after endTime,
     * NOT_ENTER after the grace period, and START otherwise. Example with startTime = 1000000 and
     * endTime = 5000000: 800000 gives PREVIEW because it is above 700000, 700000 gives ENROLL
     * because the bound is strict, 1000000 gives START, 2800001 gives NOT_ENTER, and 5000001 gives
     * FINISH.
     */
    public int getExamStatus(long serverTime) {
        if (serverTime < startTime) {
            if (serverTime > startTime - PREVIEW_QUESTION_TIME) {
                return STATUS_EXAM_PREVIEW;
            } else {
                return STATUS_EXAM_ENROLL;
            }
        } else {
            // endTime is checked before the grace period, so once endTime has passed an exam
            // reports FINISH even inside the first LATE_TIME. A serverTime equal to endTime does
            // not count as finished.
            if (serverTime > endTime) {
                return STATUS_EXAM_FINISH;
            } else if (serverTime > startTime + LATE_TIME) {
                return STATUS_EXAM_NOT_ENTER;
            } else {
                return STATUS_EXAM_START;
            }
        }
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCoursePrefix() {
        return coursePrefix;
    }

    public void setCoursePrefix(String coursePrefix) {
        this.coursePrefix = coursePrefix;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEnrollNum() {
        return enrollNum;
    }

    public void setEnrollNum(int enrollNum) {
        this.enrollNum = enrollNum;
    }

    public int getSheetId() {
        return sheetId;
    }

    public void setSheetId(int sheetId) {
        this.sheetId = sheetId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getEnrollTip() {
        return enrollTip;
    }

    public void setEnrollTip(String enrollTip) {
        this.enrollTip = enrollTip;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPopTipText() {
        return popTipText;
    }

    public void setPopTipText(String popTipText) {
        this.popTipText = popTipText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getBannerImageId() {
        return bannerImageId;
    }

    public void setBannerImageId(String bannerImageId) {
        this.bannerImageId = bannerImageId;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public String getBannerImageId2() {
        return bannerImageId2;
    }

    public void setBannerImageId2(String bannerImageId2) {
        this.bannerImageId2 = bannerImageId2;
    }

    public String getBannerLink2() {
        return bannerLink2;
    }

    public void setBannerLink2(String bannerLink2) {
        this.bannerLink2 = bannerLink2;
    }

    public String getJamDesc() {
        return jamDesc;
    }

    public void setJamDesc(String jamDesc) {
        this.jamDesc = jamDesc;
    }

    public String getJamDescWithLink() {
        return jamDescWithLink;
    }

    public void setJamDescWithLink(String jamDescWithLink) {
        this.jamDescWithLink = jamDescWithLink;
    }

    public String getAwardDesc() {
        return awardDesc;
    }

    public void setAwardDesc(String awardDesc) {
        this.awardDesc = awardDesc;
    }

    public String getMobileDesc() {
        return mobileDesc;
    }

    public void setMobileDesc(String mobileDesc) {
        this.mobileDesc = mobileDesc;
    }

    public String getEnrollShareText() {
        return enrollShareText;
    }

    public void setEnrollShareText(String enrollShareText) {
        this.enrollShareText = enrollShareText;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public IdName getJamLabel() {
        return jamLabel;
    }

    public void setJamLabel(IdName jamLabel) {
        this.jamLabel = jamLabel;
    }

    public int getFullMark() {
        return fullMark;
    }

    public void setFullMark(int fullMark) {
        this.fullMark = fullMark;
    }

    public int getEnrollMode() {
        return enrollMode;
    }

    public void setEnrollMode(int enrollMode) {
        this.enrollMode = enrollMode;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.courseId);
        dest.writeString(this.coursePrefix);
        dest.writeInt(this.id);
        dest.writeInt(this.enrollNum);
        dest.writeInt(this.sheetId);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.desc);
        // Booleans are stored as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.jamEnrolled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.jamCreated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.jamSubmitted ? (byte) 1 : (byte) 0);
        dest.writeString(this.enrollTip);
        dest.writeString(this.subject);
        dest.writeString(this.popTipText);
        dest.writeString(this.title);
        dest.writeString(this.shareText);
        dest.writeString(this.bannerImageId);
        dest.writeString(this.bannerLink);
        dest.writeString(this.bannerImageId2);
        dest.writeString(this.bannerLink2);
        dest.writeString(this.jamDesc);
        dest.writeString(this.jamDescWithLink);
        dest.writeString(this.awardDesc);
        // Written as Serializable (IdName is a Serializable data class). A null label comes back
        // as null.
        dest.writeSerializable(this.jamLabel);
        dest.writeString(this.mobileDesc);
        dest.writeString(this.enrollShareText);
        dest.writeInt(this.fullMark);
        dest.writeInt(this.enrollMode);
    }

    /**
     * Leaves every field at its Java default of 0, false or null, so getExamStatus on a fresh
     * instance compares against startTime = endTime = 0.
     */
    public MkdsInfo() {
    }

    /**
     * Rebuilds an instance by reading back exactly what writeToParcel wrote, in the same order and
     * with the same types: int, long, String, byte and Serializable.
     */
    protected MkdsInfo(Parcel in) {
        this.courseId = in.readInt();
        this.coursePrefix = in.readString();
        this.id = in.readInt();
        this.enrollNum = in.readInt();
        this.sheetId = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.desc = in.readString();
        // Any non-zero byte reads as true.
        this.jamEnrolled = in.readByte() != 0;
        this.jamCreated = in.readByte() != 0;
        this.jamSubmitted = in.readByte() != 0;
        this.enrollTip = in.readString();
        this.subject = in.readString();
        this.popTipText = in.readString();
        this.title = in.readString();
        this.shareText = in.readString();
        this.bannerImageId = in.readString();
        this.bannerLink = in.readString();
        this.bannerImageId2 = in.readString();
        this.bannerLink2 = in.readString();
        this.jamDesc = in.readString();
        this.jamDescWithLink = in.readString();
        this.awardDesc = in.readString();
        // readSerializable returns Object, so the cast restores the IdName type.
        this.jamLabel = (IdName) in.readSerializable();
        this.mobileDesc = in.readString();
        this.enrollShareText = in.readString();
        this.fullMark = in.readInt();
        this.enrollMode = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild MkdsInfo objects, and
     * arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<MkdsInfo> CREATOR = new Parcelable.Creator<MkdsInfo>() {
        @Override
        public MkdsInfo createFromParcel(Parcel source) {
            return new MkdsInfo(source);
        }

        @Override
        public MkdsInfo[] newArray(int size) {
            return new MkdsInfo[size];
        }
    };
}
