package com.vallenix.android.ke.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's comment on an episode: the text, the score (one to five), the likes and whether the
 * current user liked it; read by Gson.
 */
public class EpisodeComment implements Parcelable {
    private long id;
    private long episodeId;
    private long userId;
    private String nickName;
    private String comment;
    private int fiveGradeScore;
    private int likeCount;
    private boolean liked;
    private long createdTime;
    /** The commenter's membership, for the VIP icon beside the name; not parcelled. */
    private com.vallenix.android.business.vip.data.MemberInfo memberInfo;

    public EpisodeComment() {
    }

    protected EpisodeComment(Parcel in) {
        id = in.readLong();
        episodeId = in.readLong();
        userId = in.readLong();
        nickName = in.readString();
        comment = in.readString();
        fiveGradeScore = in.readInt();
        likeCount = in.readInt();
        liked = in.readInt() != 0;
        createdTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeLong(episodeId);
        out.writeLong(userId);
        out.writeString(nickName);
        out.writeString(comment);
        out.writeInt(fiveGradeScore);
        out.writeInt(likeCount);
        out.writeInt(liked ? 1 : 0);
        out.writeLong(createdTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EpisodeComment> CREATOR = new Creator<EpisodeComment>() {
        @Override
        public EpisodeComment createFromParcel(Parcel in) {
            return new EpisodeComment(in);
        }

        @Override
        public EpisodeComment[] newArray(int size) {
            return new EpisodeComment[size];
        }
    };

    public long getId() {
        return id;
    }

    public long getEpisodeId() {
        return episodeId;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getComment() {
        return comment;
    }

    public int getFiveGradeScore() {
        return fiveGradeScore;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public com.vallenix.android.business.vip.data.MemberInfo getMemberInfo() {
        return memberInfo;
    }
}
