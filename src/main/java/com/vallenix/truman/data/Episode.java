/*
 * Extends the base episode with a name, a play status, a keynote id, a replay data version and an
 * offline size in bytes, and parcels them after the base fields. getOfflineSizeBytes falls back to
 * the base size in mebibytes when no byte count is held.
 */
package com.vallenix.truman.data;

import android.os.Parcel;

import unnamed.TimeFormatter;

public class Episode extends BaseEpisode {
    /**
     * Starts at 1 and has no setter, so only a parcel can bring in another value.
     */
    private int replayDataVersion=1;
    private String name; /* 课程名称  */
    private int playStatus; // 课程状态,0 未开始，1 直播中，2 生成中，3 可回放， 4 已过期
    private int keynoteId;/*ppt id*/
    private long offlineSizeBytes = 0;// 离线包大小 单位为字节

    public static final int TEACH_CHANNEL_ONLINE = 1; // 在线
    public static final int TEACH_CHANNEL_OFFLINE = -1; // 离线

    public static final int COMPATIBLE_OLD_VERSION = 10;

    public static final int COMING = 0;
    public static final int LIVE = 1;
    public static final int CONVERTING = 2;
    public static final int REPLAY = 3;
    public static final int EXPIRED = 4;

    public Episode() {

    }

    /**
     * super(in) must run first, because writeToParcel puts the base fields first in the parcel.
     */
    protected Episode(Parcel in) {
        super(in);
        this.playStatus = in.readInt();
        this.name = in.readString();
        this.keynoteId = in.readInt();
        this.replayDataVersion = in.readInt();
        this.offlineSizeBytes = in.readLong();
    }

    public static final Creator<Episode> CREATOR = new Creator<Episode>() {
        public Episode createFromParcel(Parcel source) {
            return new Episode(source);
        }

        public Episode[] newArray(int size) {
            return new Episode[size];
        }
    };

    /**
     * Produces the formatted date, six spaces, and then the start and end clock times joined by "
     * - ".
     */
    public String formatTime() {
        return String.format("%s      %s - %s",
                TimeFormatter.formatDate(startTime),
                TimeFormatter.formatClock(startTime),
                TimeFormatter.formatClock(endTime));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return 返回离线包大小 单位是byte
     */
    public long getOfflineSizeBytes() {
        // Any value at or below 0 counts as unknown and is replaced by offlineSize converted from
        // mebibytes, e.g. 1.5 gives 1572864. A positive result is cached, while 0 is recomputed on
        // each call.
        if (offlineSizeBytes <= 0) {
            offlineSizeBytes = (long) (offlineSize * 1024 * 1024);
        }
        return offlineSizeBytes;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public int getKeynoteId() {
        return keynoteId;
    }

    public void setKeynoteId(int keynoteId) {
        this.keynoteId = keynoteId;
    }

    public int getReplayDataVersion() {
        return replayDataVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.playStatus);
        dest.writeString(this.name);
        dest.writeInt(this.keynoteId);
        dest.writeInt(this.replayDataVersion);
        // Writes the field, not the getter, so 0 goes out if the getter was never called, and the
        // reader then recomputes it from offlineSize.
        dest.writeLong(this.offlineSizeBytes);
    }

}
