/*
 * Records a user's membership state: the member type, current and past membership, expiry time and
 * two draw flags. Correction counts come from an optional UniUser and a remark count from an
 * optional InterviewRemarkCount; each count getter returns 0 when its backing object is null.
 * writeToParcel and the Parcel constructor must keep the same field order. interviewRemarkCount is
 * never written, so it is null after a Parcel round trip.
 */
package com.vallenix.android.business.vip.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

public class UserMemberState extends BaseData implements Parcelable {
    /**
     * The type codes are not contiguous: 3 and 16 to 49 are unused here.
     */
    public static final int MEMBER_TYPE_ESSAY = 1;
    public static final int MEMBER_TYPE_XINGCE = 2;
    public static final int MEMBER_TYPE_GONGJI = 4;
    public static final int MEMBER_TYPE_INTERVIEW = 5;
    public static final int MEMBER_TYPE_OFFICE = 6;
    public static final int MEMBER_TYPE_JSZG = 7;
    public static final int MEMBER_TYPE_JSZP = 8;
    public static final int MEMBER_TYPE_ACCOUNTANT = 9;
    public static final int MEMBER_TYPE_FAKAO = 10;
    public static final int MEMBER_TYPE_ZHICE = 11;
    public static final int MEMBER_TYPE_LINXUAN = 12;
    public static final int MEMBER_TYPE_ZONGYING = 13;
    public static final int MEMBER_TYPE_GAZJ = 14;
    public static final int MEMBER_TYPE_YILIAO = 15;
    public static final int MEMBER_TYPE_GWY_SYSTEM_CLASS = 50;

    /**
     * Both are attached through setters after construction; only uniUser survives parceling.
     */
    private UniUser uniUser;
    private InterviewRemarkCount interviewRemarkCount;

    private int memberType;
    private boolean hasDraw;
    private boolean canDraw;
    private boolean member;
    private long expireTime;
    private boolean hasBeenMember;

    public boolean isMember() {
        return member;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setUniUser(UniUser uniUser) {
        this.uniUser = uniUser;
    }

    public int getInterviewRemarkCount() {
        // Returns 0 both when no count object is attached and when it reports 0.
        return interviewRemarkCount == null ? 0 : interviewRemarkCount.getInterviewRemarkCount();
    }

    public void setInterviewRemarkCount(InterviewRemarkCount interviewRemarkCount) {
        this.interviewRemarkCount = interviewRemarkCount;
    }

    public int getSingleCorrectCount() {
        return uniUser == null ? 0 : uniUser.getSingleCorrectCount();
    }

    public int getPdpgCorrectCount() {
        return uniUser == null ? 0 : uniUser.getPdpgCorrectCount();
    }

    public int getPaperCorrentCount() {
        return uniUser == null ? 0 : uniUser.getPaperCorrectCount();
    }

    public boolean isHasBeenMember() {
        return hasBeenMember;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isHasDraw() {
        return hasDraw;
    }

    public boolean isCanDraw() {
        return canDraw;
    }

    /**
     * Returns canDraw, the same value as isCanDraw.
     */
    public boolean hasFreeMember() {
        return canDraw;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(memberType);
        // Booleans go out as byte 1 or 0, and the constructor reads any nonzero byte as true.
        out.writeByte(hasDraw ? (byte) 1 : (byte) 0);
        out.writeByte(canDraw ? (byte) 1 : (byte) 0);
        out.writeByte(member ? (byte) 1 : (byte) 0);
        out.writeLong(expireTime);
        out.writeByte(hasBeenMember ? (byte) 1 : (byte) 0);
        // uniUser may be null; writeParcelable records a null and readParcelable then returns
        // null.
        out.writeParcelable(uniUser, flags);
    }

    public static final Parcelable.Creator<UserMemberState> CREATOR
            = new Parcelable.Creator<UserMemberState>() {
        @Override
        public UserMemberState createFromParcel(Parcel p) {
            return new UserMemberState(p);
        }

        @Override
        public UserMemberState[] newArray(int size) {
            return new UserMemberState[size];
        }
    };

    /**
     * Leaves every field at its default: type 0, not a member, and both optional objects null.
     */
    public UserMemberState() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; interviewRemarkCount stays null.
     */
    protected UserMemberState(Parcel parcel) {
        memberType = parcel.readInt();
        hasDraw = parcel.readByte() != 0;
        canDraw = parcel.readByte() != 0;
        member = parcel.readByte() != 0;
        expireTime = parcel.readLong();
        hasBeenMember = parcel.readByte() != 0;
        uniUser = parcel.readParcelable(UniUser.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
