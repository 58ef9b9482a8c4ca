/*
 * Holds an in-class quiz question: its id, whether one or several options may be chosen, the
 * option count, the correct options, and whether answering is still open. isCorrectOption tests a
 * single option and isCorrectAnswer compares a whole answer set. The Parcelable methods carry the
 * same five fields in a fixed order.
 */
package com.vallenix.android.module.video.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

import java.util.Arrays;

import com.blankj.utilcode.util.ArrayUtils;

public class VideoQuestion extends BaseData implements Parcelable {

    /**
     * isSingleOption checks only for TYPE_SINGLE, so any other value, TYPE_MULTI included, counts
     * as not single.
     */
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTI = 2;

    /**
     * A new instance starts in STATUS_ANSWERING. A status outside these two values makes both
     * isAnswering and isEndAnswer return false.
     */
    public static final int STATUS_ANSWERING = 1;
    public static final int STATUS_ANSWER_END = 2;

    // 题目id
    public long questionId;
    // 题目类型
    public int type;
    // 题目选项数量
    public int optionNum;
    // 正确选项集合
    public int [] correctOptions;
    // 答题状态
    public int status = STATUS_ANSWERING;

    public boolean isAnswering() {
        return STATUS_ANSWERING == status;
    }

    public boolean isEndAnswer() {
        return STATUS_ANSWER_END == status;
    }

    public boolean isSingleOption() {
        return TYPE_SINGLE == type;
    }

    /**
     * Linear scan of correctOptions, so duplicates in that array do not change the result.
     */
    public boolean isCorrectOption(int option) {
        for (int o : correctOptions) {
            if (option == o) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches only when both arrays hold the same values with the same counts, in any order. For
     * example, with correct options {1,2}, the answer {2,1} sorts to {1,2} and passes, while {1}
     * or {1,1} fails. A null or empty answers array returns false.
     */
    public boolean isCorrectAnswer(int[] answers) {
        if (ArrayUtils.isEmpty(answers)) {
            return false;
        }
        if (correctOptions.length != answers.length) {
            return false;
        }
        // Both arrays are sorted in place, so afterwards correctOptions and the caller's answers
        // array are left in ascending order.
        Arrays.sort(correctOptions);
        Arrays.sort(answers);
        for (int i = 0; i < correctOptions.length; i ++) {
            if (correctOptions[i] != answers[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * questionId, type, status, optionNum and correctOptions are parcelled, in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(questionId);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(optionNum);
        dest.writeIntArray(correctOptions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The no-argument form leaves status at STATUS_ANSWERING and correctOptions null.
     */
    public VideoQuestion(){
    }

    /**
     * Stores the given array reference as is, so a later isCorrectAnswer call also sorts the
     * caller's original array.
     */
    public VideoQuestion(long questionId, int type, int status, int optionNum, int[] correctOptions) {
        this.questionId = questionId;
        this.type = type;
        this.status = status;
        this.optionNum = optionNum;
        this.correctOptions = correctOptions;
    }

    public VideoQuestion(Parcel parcel){
        questionId = parcel.readLong();
        type = parcel.readInt();
        status = parcel.readInt();
        optionNum = parcel.readInt();
        // createIntArray is the counterpart of writeIntArray, and a null correctOptions written by
        // writeToParcel comes back as null.
        correctOptions = parcel.createIntArray();
    }

    public static final Creator<VideoQuestion> CREATOR = new Creator<VideoQuestion>() {
        @Override
        public VideoQuestion createFromParcel(Parcel in) {
            return new VideoQuestion(in);
        }

        @Override
        public VideoQuestion[] newArray(int size) {
            return new VideoQuestion[size];
        }
    };
}
