/*
 * Pairs a UserInfo with audio and video flags for one entry in RoomInfo's mic queue. To cross a
 * Parcel it writes the user first and then each flag as a byte. RoomInfo reads
 * speaker.userInfo.getId() without a null check, so each queued Speaker needs a non-null userInfo.
 */
package com.vallenix.truman.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Speaker implements Parcelable {
    public UserInfo userInfo;
    public boolean isAudioOpen = false;
    public boolean isVideoOpen = false;

    public Speaker() {
    }


    /**
     * Reads fields in writeToParcel's order, with the user through UserInfo's class loader. Any
     * non-zero flag byte means true.
     */
    protected Speaker(Parcel in) {
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        isAudioOpen = in.readByte() != 0;
        isVideoOpen = in.readByte() != 0;
    }

    public static final Creator<Speaker> CREATOR = new Creator<Speaker>() {
        @Override
        public Speaker createFromParcel(Parcel in) {
            return new Speaker(in);
        }

        @Override
        public Speaker[] newArray(int size) {
            return new Speaker[size];
        }
    };

    public Speaker(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public Speaker(int uid, String nickname, boolean isAudioOpen, boolean isVideoOpen) {
        this(new UserInfo(uid, nickname), isAudioOpen, isVideoOpen);
    }

    public Speaker(UserInfo userInfo, boolean isAudioOpen, boolean isVideoOpen) {
        this.userInfo = userInfo;
        this.isAudioOpen = isAudioOpen;
        this.isVideoOpen = isVideoOpen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(userInfo, flags);
        dest.writeByte((byte) (isAudioOpen ? 1 : 0));
        dest.writeByte((byte) (isVideoOpen ? 1 : 0));
    }
}
