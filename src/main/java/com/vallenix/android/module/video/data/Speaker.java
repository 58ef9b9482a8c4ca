/*
 * Holds one microphone seat's occupant in a video room: user identity, mic id, audio and video
 * permission and open flags, filter flags, and time spent on the mic. Instances are built from
 * explicit values, from a UserInfo, or from a Parcel. writeToParcel, the Parcel constructor and
 * readFromParcel all use the same field order, so a change to one of them must be made in all
 * three. Permission and open states are stored as ints where 1 means yes, and the boolean getters
 * and setters convert to and from that form.
 */
package com.vallenix.android.module.video.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

public class Speaker extends BaseData implements Parcelable {
    /**
     * isDevice treats any mic id at or above this bound as a device: channel 10000 gives true and
     * 9999 gives false.
     */
    public static final int MIN_DEVICE_MIC_ID = 10000;
    /**
     * These are the values meant for micQueueStatus: low numbers for general states, the tens for
     * queue mode and the twenties for free mode. Nothing in this class checks that a stored status
     * is one of them.
     */
    public static final int MIC_STATUS_UNAVAILABILITY = 0;
    public static final int MIC_STATUS_CLOSE = 1;
    public static final int MIC_STATUS_FORBIDDEN = 2;
    public static final int MIC_STATUS_QUEUE_MODE_CANCELED = 10;
    public static final int MIC_STATUS_QUEUE_MODE_APPLIED = 11;
    public static final int MIC_STATUS_QUEUE_MODE_APPROVED = 12;
    public static final int MIC_STATUS_FREE_MODE_CLOSE = 20;
    public static final int MIC_STATUS_FREE_MODE_OPEN = 21;
    /**
     * 是否音频过滤。
     */
    public boolean audioFiltered;
    /**
     * 是否视频过滤。
     */
    public boolean videoFiltered;
    /**
     * 用户id。
     */
    public int id;
    /** The user on this microphone, as the study room's mic queue gives it. */
    public UserInfo userInfo;
    /** Whether the teacher banned this user from speaking. */
    public boolean isBanned;
    /**
     *  用户类型，学生还是老师
     */
    public int type = 0;
    /**
     *  用户名称。
     */
    public String name;
    /**
     *  用户头像。
     */
    public String avatar;
    /**
     *  麦位id。
     */
    public int channel = -1;
    /**
     *  是否有音频权限。
     */
    public int audioPermisson = 1;
    /**
     *  是否有视频权限。
     */
    public int videoPermisson = 1;
    /**
     *  是否已开启音频。
     */
    public int isAudioOpen = 0;
    /**
     *  是否已开启视频。
     */
    public int isVideoOpen = 0;

    /**
     *  在麦上的时长。
     */
    public long speakerDuration;

    /**
     * Both fields are transient. micQueueStatus is still written to and read from the parcel, but
     * speakStart is not, so it reads back as 0 after unparcelling.
     */
    public transient int micQueueStatus;
    public transient long speakStart;

    public @interface MicState {}

    /**
     * Lets Android rebuild Speaker objects and arrays from a Parcel; createFromParcel delegates to
     * the Parcel constructor.
     */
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

    /**
     * Sets every parcelled field except micQueueStatus and the two filter flags, which keep their
     * defaults of 0 and false. The int flags should be passed as 1 for yes, because the getters
     * test for exactly 1.
     */
    public Speaker(int id, int type, String name, String avatar, int channel, int audioPermisson, int videoPermisson, int isAudioOpen, int isVideoOpen, long speakerDuration) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.avatar = avatar;
        this.channel = channel;
        this.audioPermisson = audioPermisson;
        this.videoPermisson = videoPermisson;
        this.isAudioOpen = isAudioOpen;
        this.isVideoOpen = isVideoOpen;
        this.speakerDuration = speakerDuration;
    }

    /**
     * With a null userInfo the object keeps its defaults: id 0, type 0, null name and avatar,
     * channel -1, both permissions 1 and both open flags 0. Only the identity fields are copied;
     * the userInfo field itself is not assigned.
     */
    public Speaker(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        this.id = userInfo.getId();
        this.type = userInfo.getType();
        this.name = userInfo.getName();
        this.avatar = userInfo.getAvatar();
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them. The two filter flags come first
     * as bytes, and any nonzero byte means true.
     */
    public Speaker(Parcel in) {
        audioFiltered = in.readByte() != 0;
        videoFiltered = in.readByte() != 0;
        id = in.readInt();
        type = in.readInt();
        name = in.readString();
        avatar = in.readString();
        channel = in.readInt();
        audioPermisson = in.readInt();
        videoPermisson = in.readInt();
        isAudioOpen = in.readInt();
        isVideoOpen = in.readInt();
        speakerDuration = in.readLong();
        micQueueStatus = in.readInt();
    }

    /**
     * Refills an existing instance in the same order as the Parcel constructor, overwriting every
     * parcelled field.
     */
    public void readFromParcel(Parcel in) {
        audioFiltered = in.readByte() != 0;
        videoFiltered = in.readByte() != 0;
        id = in.readInt();
        type = in.readInt();
        name = in.readString();
        avatar = in.readString();
        channel = in.readInt();
        audioPermisson = in.readInt();
        videoPermisson = in.readInt();
        isAudioOpen = in.readInt();
        isVideoOpen = in.readInt();
        speakerDuration = in.readLong();
        micQueueStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match both readers: the two flags as bytes of 1 or 0, then id, type,
        // name, avatar, channel, the four int flags, the duration long and finally micQueueStatus.
        // speakStart, userInfo and isBanned are not written, so they do not survive a parcel round
        // trip.
        dest.writeByte((byte) (audioFiltered ? 1 : 0));
        dest.writeByte((byte) (videoFiltered ? 1 : 0));
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeInt(channel);
        dest.writeInt(audioPermisson);
        dest.writeInt(videoPermisson);
        dest.writeInt(isAudioOpen);
        dest.writeInt(isVideoOpen);
        dest.writeLong(speakerDuration);
        dest.writeInt(micQueueStatus);
    }
    public int getId() {
        return id;
    }

    /**
     * Goes through getMicId, which returns channel, so the default channel of -1 is not a device.
     */
    public boolean isDevice(){
        return getMicId() >= MIN_DEVICE_MIC_ID;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getMicId() {
        return channel;
    }

    /**
     * Only the exact value 1 counts as granted, so 0 or any other int such as 2 reads as false.
     * isAudioOpen, isVideoOpen and hasVideoPermission follow the same rule.
     */
    public boolean hasAudioPermission() {
        return audioPermisson == 1;
    }

    public boolean hasVideoPermission() {
        return videoPermisson == 1;
    }

    public boolean isAudioOpen() {
        return isAudioOpen == 1;
    }

    public boolean isVideoOpen() {
        return isVideoOpen == 1;
    }

    public long getSpeakerDuration() {
        return speakerDuration;
    }

    public boolean isAudioFiltered() {
        return this.audioFiltered;
    }

    public boolean isVideoFiltered() {
        return this.videoFiltered;
    }

    public int getMicQueueStatus() {
        return micQueueStatus;
    }

    public long getSpeakStart() {
        return speakStart;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Stores true as 1 and false as 0, which is the form the matching getters test for.
     */
    public void setAudioPermission(boolean audioPermisson) {
        this.audioPermisson = audioPermisson ? 1 : 0;
    }

    public void setAudioOpen(boolean audioOpen) {
        this.isAudioOpen = audioOpen ? 1 : 0;
    }

    public void setVideoPermission(boolean videoPermisson) {
        this.videoPermisson = videoPermisson ? 1 : 0;
    }

    public void setVideoOpen(boolean videoOpen) {
        this.isVideoOpen = videoOpen ? 1 : 0;
    }

    public void setAudioFiltered(boolean audioFiltered) {
        this.audioFiltered = audioFiltered;
    }

    public void setVideoFiltered(boolean videoFiltered) {
        this.videoFiltered = videoFiltered;
    }

    /**
     * The mic id and channel are the same field, so this call also changes what isDevice reports.
     */
    public void setMicId(int channel) {
        this.channel = channel;
    }

    public void setMicQueueStatus(int micQueueStatus) {
        this.micQueueStatus = micQueueStatus;
    }

    public void setSpeakStart(long speakStart) {
        this.speakStart = speakStart;
    }
}
