/*
 * Holds a student's chosen options for one question id and parcels them as the id followed by the
 * list. Reading always allocates a new ArrayList for readList to fill, so the receiver gets its
 * own list object.
 */
package com.vallenix.truman.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class VideoQuestionAnswer extends BaseData implements Parcelable {

    // 答题ID
    public long questionId;

    // 学生选择的答案
    public List<Integer> selectedOptions;

    public VideoQuestionAnswer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(questionId);
        // The boxed Integer values are written with writeList and read back with Integer's class
        // loader.
        dest.writeList(selectedOptions);
    }

    protected VideoQuestionAnswer(Parcel in) {
        questionId = in.readLong();
        selectedOptions = new ArrayList<Integer>();
        in.readList(selectedOptions, Integer.class.getClassLoader());
    }

    public static final Creator<VideoQuestionAnswer> CREATOR = new Creator<VideoQuestionAnswer>() {
        @Override
        public VideoQuestionAnswer createFromParcel(Parcel in) {
            return new VideoQuestionAnswer(in);
        }

        @Override
        public VideoQuestionAnswer[] newArray(int size) {
            return new VideoQuestionAnswer[size];
        }
    };
}
