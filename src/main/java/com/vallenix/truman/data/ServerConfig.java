package com.vallenix.truman.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

/** The live servers a ticket may name ("data" of LiveServerListApi); carried in the ticket's parcel. */
public class ServerConfig extends BaseData implements Parcelable {

    public ServerConfig() {
    }

    protected ServerConfig(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ServerConfig> CREATOR = new Creator<ServerConfig>() {
        public ServerConfig createFromParcel(Parcel source) {
            return new ServerConfig(source);
        }

        public ServerConfig[] newArray(int size) {
            return new ServerConfig[size];
        }
    };
}
