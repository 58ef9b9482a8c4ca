package com.vallenix.android.business.ke.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

/** A teacher of a course: name, avatar, introductions, students' score and the chat user id. */
public class Teacher extends BaseData implements Parcelable {

    private int id;
    private String name;
    private String avatar;
    private String brief;
    private String desc;
    private float score;
    private int userId;

    public Teacher() {
    }

    protected Teacher(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.brief = in.readString();
        this.desc = in.readString();
        this.score = in.readFloat();
        this.userId = in.readInt();
    }

    public static final Creator<Teacher> CREATOR = new Creator<Teacher>() {
        @Override
        public Teacher createFromParcel(Parcel source) {
            return new Teacher(source);
        }

        @Override
        public Teacher[] newArray(int size) {
            return new Teacher[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.brief);
        dest.writeString(this.desc);
        dest.writeFloat(this.score);
        dest.writeInt(this.userId);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * The avatar at the given pixel size: the avatar url with {@code width}/{@code height} query
     * parameters added; null when there is no avatar.
     */
    public String getAvatarUrl(int width, int height) {
        if (avatar == null || avatar.isEmpty()) {
            return null;
        }
        String separator = avatar.contains("?") ? "&" : "?";
        return avatar + separator + "width=" + width + "&height=" + height;
    }

    public String getBrief() {
        return brief;
    }

    public String getDesc() {
        return desc;
    }

    public float getScore() {
        return score;
    }

    public int getUserId() {
        return userId;
    }
}
