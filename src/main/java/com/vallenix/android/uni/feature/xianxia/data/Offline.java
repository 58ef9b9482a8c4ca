package com.vallenix.android.uni.feature.xianxia.data;

import android.os.Parcel;
import android.os.Parcelable;

/** Where an in-person lecture is held (a lecture's {@code offline}); read by Gson, passed as a Parcelable. */
public class Offline implements Parcelable {
    private String province;
    private String city;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(city);
    }

    protected Offline(Parcel in) {
        province = in.readString();
        city = in.readString();
    }

    public static final Creator<Offline> CREATOR = new Creator<Offline>() {
        @Override
        public Offline createFromParcel(Parcel source) {
            return new Offline(source);
        }

        @Override
        public Offline[] newArray(int size) {
            return new Offline[size];
        }
    };
}
