/*
 * Carries a tip text and a list of JamEnrollPositionMeta entries, and makes them Parcelable so
 * they can pass between Android components. writeToParcel and the Parcel constructor must handle
 * the fields in the same order. CREATOR rebuilds instances through that constructor.
 */
package com.vallenix.android.uni.feature.pk.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;

import java.util.List;

public class PKPositionInfo extends BaseData implements Parcelable {
    private String tips;
    private List<JamEnrollPositionMeta> positionInfo;

    public String getTips() {
        return tips;
    }

    public void setPositionInfo(List<JamEnrollPositionMeta> positionInfo) {
        this.positionInfo = positionInfo;
    }

    public List<JamEnrollPositionMeta> getPositionInfo() {
        return positionInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Tips is written first and the typed list second, and the Parcel constructor reads them
        // back in exactly this order, so any new field has to go at the same spot in both methods.
        dest.writeString(this.tips);
        dest.writeTypedList(positionInfo);
    }

    public PKPositionInfo() {
    }

    public PKPositionInfo(String tips, List<JamEnrollPositionMeta> positionInfo) {
        this.tips = tips;
        this.positionInfo = positionInfo;
    }

    protected PKPositionInfo(Parcel in) {
        this.tips = in.readString();
        // createTypedArrayList rebuilds each element through JamEnrollPositionMeta.CREATOR, so
        // that type must stay Parcelable. A null list written by writeTypedList comes back as
        // null, not as an empty list.
        positionInfo = in.createTypedArrayList(JamEnrollPositionMeta.CREATOR);
    }

    public static final Parcelable.Creator<PKPositionInfo> CREATOR =
            new Creator<PKPositionInfo>() {
                @Override
                public PKPositionInfo createFromParcel(Parcel source) {
                    return new PKPositionInfo(source);
                }

                @Override
                public PKPositionInfo[] newArray(int size) {
                    return new PKPositionInfo[size];
                }
            };
}
