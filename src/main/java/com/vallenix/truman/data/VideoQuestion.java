/*
 * Describes one quiz question: its id, whether it is single or multiple choice, whether answering
 * is still open, the option count and the correct options. It copies itself through a Parcel using
 * the same field order in both directions, with correctOptions written as an int array.
 */
package com.vallenix.truman.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

public class VideoQuestion extends BaseData implements Parcelable {

    /**
     * Values for type.
     */
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTI = 2;

    /**
     * Values for status. New instances start as STATUS_ANSWERING.
     */
    public static final int STATUS_ANSWERING = 1;

    public static final int STATUS_ANSWER_END = 2;

    // 答题ID
    public long questionId;

    // 题目类型
    public int type;

    // 题目状态，1，答题中，2，已结束
    public int status = STATUS_ANSWERING;

    // 选项数量
    public int optionNum;

    // 正确选项
    public int[] correctOptions;

    public VideoQuestion() {
    }

    /**
     * Stores the array reference as it is, so later changes by the caller show through
     * correctOptions.
     */
    public VideoQuestion(long questionId, int type, int status, int optionNum, int[] correctOptions) {
        this.questionId = questionId;
        this.type = type;
        this.status = status;
        this.optionNum = optionNum;
        this.correctOptions = correctOptions;
    }

    /**
     * Reads questionId, type, status, optionNum and correctOptions in writeToParcel's order. A null
     * correctOptions comes back as null.
     */
    protected VideoQuestion(Parcel in) {
        questionId = in.readLong();
        type = in.readInt();
        status = in.readInt();
        optionNum = in.readInt();
        correctOptions = in.createIntArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(questionId);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(optionNum);
        dest.writeIntArray(correctOptions);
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
