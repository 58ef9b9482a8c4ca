/*
 * Holds one lesson episode (id, title, start and end times, teacher, handout id, offline size,
 * comment stats, replay watch stats and teach channel) and moves it across Android parcels.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. Episode
 * extends both by appending its own fields after these. The nested EpisodeWatch carries replay
 * watch counts and travels as a nested Parcelable inside the episode.
 */
package com.vallenix.truman.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.data.BaseData;

/**
 * Instances are either built empty and filled through setters, or rebuilt from a parcel through
 * CREATOR.
 */
public class BaseEpisode extends BaseData implements Parcelable{

    public BaseEpisode() {
    }

    protected long id; // 课程id

    protected Teacher teacher; // 老师

    protected String title; // 课程标题

    protected long startTime; // 开始时间

    protected long endTime;// 结束时间

    /**
     * Comment statistics for the episode; it is parceled as a nested object, so its own
     * writeToParcel decides its bytes.
     */
    protected EpisodeCommentStat episodeStat;

    protected String materialId; // 课程讲义id

    /**
     * Size of the offline package; Episode.getOfflineSizeBytes multiplies it by 1024 * 1024 to get
     * bytes, so it is taken as mebibytes.
     */
    protected float offlineSize;//离线缓存大小

    protected EpisodeWatch episodeWatch;//课的回放观看情况

    /**
     * Episode names the two values TEACH_CHANNEL_ONLINE (1) and TEACH_CHANNEL_OFFLINE (-1); 0 is
     * what an unset episode holds.
     */
    protected int teachChannel;//课程的在线(1)或离线(-1)

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setOfflineSize(float offlineSize) {
        this.offlineSize = offlineSize;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public void setEpisodeStat(EpisodeCommentStat episodeStat) {
        this.episodeStat = episodeStat;
    }

    public void setEpisodeWatch(EpisodeWatch episodeWatch) {
        this.episodeWatch = episodeWatch;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getMaterialId() {
        return materialId;
    }

    public float getOfflineSize() {
        return offlineSize;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public EpisodeCommentStat getEpisodeStat() {
        return episodeStat;
    }

    public EpisodeWatch getEpisodeWatch() {
        return episodeWatch;
    }

    /**
     * Returns the same creator as the CREATOR field, which always rebuilds a plain BaseEpisode and
     * never a subclass.
     */
    public static Creator<BaseEpisode> getCREATOR() {
        return CREATOR;
    }

    public int getTeachChannel() {
        return teachChannel;
    }

    public void setTeachChannel(int teachChannel) {
        this.teachChannel = teachChannel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes is the wire format: the Parcel constructor reads the same ten values in
     * the same sequence, and Episode.writeToParcel appends its fields after them, so inserting or
     * reordering a line here shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.materialId);
        dest.writeFloat(this.offlineSize);
        // The three objects are written with their class names, and the constructor reads them
        // back using each class's own class loader.
        dest.writeParcelable(this.teacher, flags);
        dest.writeParcelable(this.episodeStat, flags);
        dest.writeParcelable(this.episodeWatch, flags);
        dest.writeInt(this.teachChannel);
    }

    /**
     * Protected so that Episode can call it first and then read its own fields from the same
     * position in the parcel.
     */
    protected BaseEpisode(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.materialId = in.readString();
        this.offlineSize = in.readFloat();
        this.teacher = in.readParcelable(Teacher.class.getClassLoader());
        this.episodeStat = in.readParcelable(EpisodeCommentStat.class.getClassLoader());
        this.episodeWatch = in.readParcelable(EpisodeWatch.class.getClassLoader());
        this.teachChannel = in.readInt();
    }

    /**
     * Reading an Episode parcel through this creator would return a BaseEpisode and leave
     * Episode's trailing fields unread; Episode declares its own CREATOR for that.
     */
    public static final Creator<BaseEpisode> CREATOR = new Creator<BaseEpisode>() {
        public BaseEpisode createFromParcel(Parcel source) {
            return new BaseEpisode(source);
        }

        public BaseEpisode[] newArray(int size) {
            return new BaseEpisode[size];
        }
    };

    /**
     * Watch stats for a replay. It is parceled as an int, a double and an int (watched seconds), in
     * that order, and the constructor below reads them back the same way.
     */
    public static class EpisodeWatch extends BaseData implements Parcelable{
        int watchedTimes;//播放次数
        double watchedPercent;// 播放比例
        int watchedLength;// 已观看的秒数
        long lastWatchedTime;

        public int getWatchedTimes() {
            return watchedTimes;
        }

        public double getWatchedPercent() {
            return watchedPercent;
        }

        public int getWatchedLength() {
            return watchedLength;
        }

        public long getLastWatchedTime() {
            return lastWatchedTime;
        }

        public void setWatchedLength(int watchedLength) {
            this.watchedLength = watchedLength;
        }

        public void setWatchedTimes(int watchedTimes) {
            this.watchedTimes = watchedTimes;
        }

        public void setWatchedPercent(double watchedPercent) {
            this.watchedPercent = watchedPercent;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.watchedTimes);
            dest.writeDouble(this.watchedPercent);
            dest.writeInt(this.watchedLength);
        }

        public EpisodeWatch() {

        }

        /**
         * Leaves watchedLength and lastWatchedTime at 0.
         */
        public EpisodeWatch(int watchedTimes, double watchedPercent) {
            this.watchedTimes = watchedTimes;
            this.watchedPercent = watchedPercent;
        }

        /**
         * Reads back in writeToParcel's order; lastWatchedTime is not in the parcel, so a rebuilt
         * copy has it at 0.
         */
        protected EpisodeWatch(Parcel in) {
            this.watchedTimes = in.readInt();
            this.watchedPercent = in.readDouble();
            this.watchedLength = in.readInt();
        }

        public static final Creator<EpisodeWatch> CREATOR = new Creator<EpisodeWatch>() {
            public EpisodeWatch createFromParcel(Parcel source) {
                return new EpisodeWatch(source);
            }

            public EpisodeWatch[] newArray(int size) {
                return new EpisodeWatch[size];
            }
        };
    }
}
