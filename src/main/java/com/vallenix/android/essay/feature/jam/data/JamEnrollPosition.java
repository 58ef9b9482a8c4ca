package com.vallenix.android.essay.feature.jam.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.common.data.BaseData;

import java.util.ArrayList;
import java.util.List;

/** The position the user enrolled a jam for: its levels (province, office, post), top first. */
public class JamEnrollPosition extends BaseData implements Parcelable {

    private List<JamEnrollPositionMeta> metas;

    public JamEnrollPosition() {
    }

    protected JamEnrollPosition(Parcel in) {
        metas = in.createTypedArrayList(JamEnrollPositionMeta.CREATOR);
    }

    public List<JamEnrollPositionMeta> getMetas() {
        return metas == null ? new ArrayList<>() : metas;
    }

    public void setMetas(List<JamEnrollPositionMeta> metas) {
        this.metas = metas;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(metas);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JamEnrollPosition> CREATOR = new Creator<JamEnrollPosition>() {
        @Override
        public JamEnrollPosition createFromParcel(Parcel in) {
            return new JamEnrollPosition(in);
        }

        @Override
        public JamEnrollPosition[] newArray(int size) {
            return new JamEnrollPosition[size];
        }
    };
}
