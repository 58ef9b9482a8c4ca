package com.vallenix.android.uni.data.profile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An exam the user prepares for, as the older screens show it: the shared quiz (id, name) with the
 * exam's date text (e.g. "2016-04-24"), which the tips print before the quiz name.
 */
public class Quiz extends com.vallenix.android.business.common.model.Quiz {

    private String date;

    public Quiz() {
    }

    protected Quiz(Parcel in) {
        super(in);
        date = in.readString();
    }

    public String getDate() {
        return date;
    }

    /** The same date text, under the name the older screens use (its year is before the first "-"). */
    public String getExamDate() {
        return date;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(date);
    }

    public static final Parcelable.Creator<Quiz> CREATOR = new Parcelable.Creator<Quiz>() {
        @Override
        public Quiz createFromParcel(Parcel in) {
            return new Quiz(in);
        }

        @Override
        public Quiz[] newArray(int size) {
            return new Quiz[size];
        }
    };
}
