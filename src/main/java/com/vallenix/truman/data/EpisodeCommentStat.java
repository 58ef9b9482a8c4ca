/*
 * Holds rating statistics for one episode: a score count, an average score, the user's own score,
 * an update time and the number of ratings at each star grade from one to five. It can be passed
 * through an Android Parcel. It can also work out its own average from the five grade counts,
 * apart from the stored average.
 */
package com.vallenix.truman.data;

import android.os.Parcel;
import android.os.Parcelable;

public class EpisodeCommentStat implements Parcelable {
    private long episodeId;
    /**
     * Read and written through getCount and setCount, whose names do not match the field.
     */
    private int scoreCount;
    private float avgScore;
    /**
     * Stored as a float, but setMyScore takes an int, so a value set there is whole; a value read
     * back from a parcel keeps whatever float was written.
     */
    private float myScore;
    private long updateTime;
    private int oneStarCount;
    private int twoStarCount;
    private int threeStarCount;
    private int fourStarCount;
    private int fiveStarCount;

    public void setCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public void setMyScore(int myScore) {
        this.myScore = myScore;
    }

    public void setEpisodeId(long episodeId) {
        this.episodeId = episodeId;
    }

    public void setOneStarCount(int oneStarCount) {
        this.oneStarCount = oneStarCount;
    }

    public void setTwoStarCount(int twoStarCount) {
        this.twoStarCount = twoStarCount;
    }

    public void setThreeStarCount(int threeStarCount) {
        this.threeStarCount = threeStarCount;
    }

    public void setFourStarCount(int fourStarCount) {
        this.fourStarCount = fourStarCount;
    }

    public void setFiveStarCount(int fiveStarCount) {
        this.fiveStarCount = fiveStarCount;
    }

    public int getCount() {
        return scoreCount;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public float getMyScore() {
        return myScore;
    }

    public long getEpisodeId() {
        return episodeId;
    }

    public int getOneStarCount() {
        return oneStarCount;
    }

    public int getTwoStarCount() {
        return twoStarCount;
    }

    public int getThreeStarCount() {
        return threeStarCount;
    }

    public int getFourStarCount() {
        return fourStarCount;
    }

    public int getFiveStarCount() {
        return fiveStarCount;
    }

    /** The average of the five star grades, from the count of each grade; 0 while none is given. */
    public float getFiveGradeAvgScore() {
        int total = oneStarCount + twoStarCount + threeStarCount + fourStarCount + fiveStarCount;
        if (total == 0) {
            return 0;
        }
        // Example: 2 one-star, 0 two-star, 0 three-star, 1 four-star and 3 five-star give a total
        // of 6 and a weighted sum of 2+4+15=21, so the average is 3.5. The 2f factors make the sum
        // a float, so the division does not truncate.
        return (oneStarCount + 2f * twoStarCount + 3f * threeStarCount + 4f * fourStarCount + 5f * fiveStarCount) / total;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public EpisodeCommentStat() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this fixed order. The Parcel constructor must read them back in
        // exactly the same order and types, so adding a field means changing both.
        dest.writeLong(this.episodeId);
        dest.writeInt(this.scoreCount);
        dest.writeFloat(this.avgScore);
        dest.writeFloat(this.myScore);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.oneStarCount);
        dest.writeInt(this.twoStarCount);
        dest.writeInt(this.threeStarCount);
        dest.writeInt(this.fourStarCount);
        dest.writeInt(this.fiveStarCount);
    }

    protected EpisodeCommentStat(Parcel in) {
        this.episodeId = in.readLong();
        this.scoreCount = in.readInt();
        this.avgScore = in.readFloat();
        this.myScore = in.readFloat();
        this.updateTime = in.readLong();
        this.oneStarCount = in.readInt();
        this.twoStarCount = in.readInt();
        this.threeStarCount = in.readInt();
        this.fourStarCount = in.readInt();
        this.fiveStarCount = in.readInt();
    }

    /**
     * Required by Parcelable: createFromParcel rebuilds an instance through the protected Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<EpisodeCommentStat> CREATOR = new Parcelable.Creator<EpisodeCommentStat>() {
        public EpisodeCommentStat createFromParcel(Parcel source) {
            return new EpisodeCommentStat(source);
        }

        public EpisodeCommentStat[] newArray(int size) {
            return new EpisodeCommentStat[size];
        }
    };
}
