package com.vallenix.android.im.timchat.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A group member's leave request (type 0) or advice (type 1) that waits for the teacher. */
public class UserFeedback implements Parcelable {
    private long id;
    private int type;
    private String userName;
    private String content;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(userName);
        dest.writeString(content);
    }

    public static final Creator<UserFeedback> CREATOR = new Creator<UserFeedback>() {
        @Override
        public UserFeedback createFromParcel(Parcel in) {
            UserFeedback feedback = new UserFeedback();
            feedback.id = in.readLong();
            feedback.type = in.readInt();
            feedback.userName = in.readString();
            feedback.content = in.readString();
            return feedback;
        }

        @Override
        public UserFeedback[] newArray(int size) {
            return new UserFeedback[size];
        }
    };
}
