// Stand-in for the Huawei push SDK (HMS push, not served): a pushed message, handed over as a Parcelable extra.
package com.huawei.hms.push;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A message pushed through HMS; carries its data as a bundle. */
public class RemoteMessage implements Parcelable {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data == null ? new Bundle() : new Bundle(data);
    }

    protected RemoteMessage(Parcel in) {
        Bundle read = in.readBundle(RemoteMessage.class.getClassLoader());
        this.data = read == null ? new Bundle() : read;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RemoteMessage> CREATOR = new Creator<RemoteMessage>() {
        @Override
        public RemoteMessage createFromParcel(Parcel in) {
            return new RemoteMessage(in);
        }

        @Override
        public RemoteMessage[] newArray(int size) {
            return new RemoteMessage[size];
        }
    };
}
