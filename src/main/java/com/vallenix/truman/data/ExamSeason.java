package com.vallenix.truman.data;

import android.os.Parcel;
import android.os.Parcelable;

/** The exam season a lecture prepares for (a lecture's {@code examSeason}); read by Gson, passed as a Parcelable. */
public class ExamSeason implements Parcelable {
    private long labelId;

    public long getLabelId() {
        return labelId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(labelId);
    }

    protected ExamSeason(Parcel in) {
        labelId = in.readLong();
    }

    public static final Creator<ExamSeason> CREATOR = new Creator<ExamSeason>() {
        @Override
        public ExamSeason createFromParcel(Parcel source) {
            return new ExamSeason(source);
        }

        @Override
        public ExamSeason[] newArray(int size) {
            return new ExamSeason[size];
        }
    };
}
