/*
 * Holds one student's answer to a quiz question: the question id and the options that were picked,
 * passed between components as a Parcelable.
 */
package com.vallenix.android.module.video.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

public class VideoQuestionAnswer extends BaseData implements Parcelable {

    public long questionId;
    public List<Integer> selectedOptions;

    public VideoQuestionAnswer(){
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(questionId);
        // The list is written as a generic Parcel list, and the Parcel constructor reads it back
        // with readList right after the question id.
        dest.writeList(selectedOptions);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public VideoQuestionAnswer(Parcel parcel){
        questionId = parcel.readLong();
        // readList fills an existing list, so an empty ArrayList is created first; as a result the
        // field is non-null after unparcelling.
        selectedOptions = new ArrayList<>();
        parcel.readList(selectedOptions, Integer.class.getClassLoader());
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
