package com.vallenix.android.uni.feature.weekreport.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.json.IJsonable;
import com.vallenix.android.json.JsonMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * One week's test report of the user: the forecast score, the rank in the target quiz, the answers
 * and average seconds a question, each keypoint's figures, and those of all users ({@link Meta}).
 * It travels in intents as its JSON.
 */
public class WeekReport implements Parcelable, IJsonable {
    private double score;
    private String quizName;
    private int rankIndex;
    private int answerCount;
    private double avgSpeed;
    private Meta meta;
    private List<KeypointsEntity> keypoints;

    public double getScore() {
        return score;
    }

    public String getQuizName() {
        return quizName;
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    /** Average seconds a question. */
    public double getAvgSpeed() {
        return avgSpeed;
    }

    public Meta getMeta() {
        return meta == null ? new Meta() : meta;
    }

    public List<KeypointsEntity> getKeypoints() {
        return keypoints == null ? new ArrayList<KeypointsEntity>() : keypoints;
    }

    /** The week's figures of all users: how many took it, their answers and average seconds a question. */
    public static class Meta {
        private int userCount;
        private int answerCount;
        private double avgSpeed;

        public int getUserCount() {
            return userCount;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public double getAvgSpeed() {
            return avgSpeed;
        }
    }

    /** A keypoint's answers, right answers and average seconds a question. */
    public static class KeypointsEntity {
        private String name;
        private int answerCount;
        private int correctCount;
        private double speed;

        public String getName() {
            return name;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public int getCorrectCount() {
            return correctCount;
        }

        public double getSpeed() {
            return speed;
        }
    }

    @Override
    public String writeJson() {
        return JsonMapper.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(writeJson());
    }

    public static final Creator<WeekReport> CREATOR = new Creator<WeekReport>() {
        @Override
        public WeekReport createFromParcel(Parcel in) {
            return JsonMapper.getDeserializer().fromJson(in.readString(), WeekReport.class);
        }

        @Override
        public WeekReport[] newArray(int size) {
            return new WeekReport[size];
        }
    };
}
