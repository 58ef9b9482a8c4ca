package com.vallenix.android.business.ke.data;

import android.os.Parcel;

import java.util.HashMap;
import java.util.List;

/**
 * An episode of a course as the course service serves it: the fields of the older
 * {@link com.vallenix.truman.data.Episode} (times, teacher, play status, keynote, watch record)
 * plus the lecture it belongs to ({@link #bizId}/{@link #bizType}), its media type (0 video,
 * 1 audio, 2 live text) and what it supports (audition, favourite, live, replay, sale cards).
 * Parceled after the older fields.
 */
public class Episode extends com.vallenix.truman.data.Episode {

    private long bizId;
    private int bizType;
    private int type;
    private int mediaType;
    private boolean canAudition;
    private boolean canFavorite;
    private boolean canSupportLive;
    private boolean canSupportReplay;
    private boolean hasVideo;
    private boolean hasReserved;
    private boolean showSalePosition;
    /** The room lets students on the mic (a replay shows who was). */
    private boolean interactive;
    /** The episode has class exercises. */
    private boolean hasExercise;
    /** The cards shown during the episode (sale or notice); only their presence is read. */
    private List<Object> episodeCards;
    public BookNote bookNote;
    /** The recording's length in seconds (recorded and audio episodes). */
    private long duration;
    /** The size in bytes of the recorded media file of each quality (recorded episodes). */
    private HashMap<Integer, Long> mediaSizes;
    private boolean supportSaveMode;
    /** The download's size in save mode (slides and sound only), in megabytes. */
    private float saveModeOfflineSize;

    public Episode() {
    }

    @SuppressWarnings("unchecked")
    protected Episode(Parcel in) {
        super(in);
        this.bizId = in.readLong();
        this.bizType = in.readInt();
        this.type = in.readInt();
        this.mediaType = in.readInt();
        this.canAudition = in.readByte() != 0;
        this.canFavorite = in.readByte() != 0;
        this.canSupportLive = in.readByte() != 0;
        this.canSupportReplay = in.readByte() != 0;
        this.hasVideo = in.readByte() != 0;
        this.hasReserved = in.readByte() != 0;
        this.showSalePosition = in.readByte() != 0;
        this.interactive = in.readByte() != 0;
        this.hasExercise = in.readByte() != 0;
        this.duration = in.readLong();
        this.mediaSizes = (HashMap<Integer, Long>) in.readSerializable();
        this.supportSaveMode = in.readByte() != 0;
        this.saveModeOfflineSize = in.readFloat();
    }

    public static final Creator<Episode> CREATOR = new Creator<Episode>() {
        @Override
        public Episode createFromParcel(Parcel source) {
            return new Episode(source);
        }

        @Override
        public Episode[] newArray(int size) {
            return new Episode[size];
        }
    };

    /** Cards and sale entries are not parceled: a parceled episode shows none until reloaded. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.bizId);
        dest.writeInt(this.bizType);
        dest.writeInt(this.type);
        dest.writeInt(this.mediaType);
        dest.writeByte((byte) (canAudition ? 1 : 0));
        dest.writeByte((byte) (canFavorite ? 1 : 0));
        dest.writeByte((byte) (canSupportLive ? 1 : 0));
        dest.writeByte((byte) (canSupportReplay ? 1 : 0));
        dest.writeByte((byte) (hasVideo ? 1 : 0));
        dest.writeByte((byte) (hasReserved ? 1 : 0));
        dest.writeByte((byte) (showSalePosition ? 1 : 0));
        dest.writeByte((byte) (interactive ? 1 : 0));
        dest.writeByte((byte) (hasExercise ? 1 : 0));
        dest.writeLong(this.duration);
        dest.writeSerializable(this.mediaSizes);
        dest.writeByte((byte) (supportSaveMode ? 1 : 0));
        dest.writeFloat(this.saveModeOfflineSize);
    }

    public long getBizId() {
        return bizId;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getType() {
        return type;
    }

    public int getMediaType() {
        return mediaType;
    }

    public boolean isCanAudition() {
        return canAudition;
    }

    public boolean isCanFavorite() {
        return canFavorite;
    }

    public boolean isCanSupportLive() {
        return canSupportLive;
    }

    public boolean isCanSupportReplay() {
        return canSupportReplay;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public boolean isHasReserved() {
        return hasReserved;
    }

    public boolean isShowSalePosition() {
        return showSalePosition;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public boolean isHasExercise() {
        return hasExercise;
    }

    public boolean hasEpisodeCards() {
        return episodeCards != null && !episodeCards.isEmpty();
    }

    public long getDuration() {
        return duration;
    }

    public HashMap<Integer, Long> getMediaSizes() {
        return mediaSizes;
    }

    public boolean isSupportSaveMode() {
        return supportSaveMode;
    }

    public float getSaveModeOfflineSize() {
        return saveModeOfflineSize;
    }

    public long getSaveModeOfflineSizeBytes() {
        return (long) (saveModeOfflineSize * 1024 * 1024);
    }
}
