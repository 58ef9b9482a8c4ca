package com.vallenix.android.uni.feature.weekreport.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.json.IJsonable;
import com.vallenix.android.json.JsonMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the user's week reports stand: the latest week (its ids, yyyyMMdd: the day after the week
 * first, then its first day) and the version of the reports. It travels in intents as its JSON.
 */
public class WeekReportInfo implements Parcelable, IJsonable {
    private List<String> latestWeek;
    private String weekReportVersion;

    public List<String> getLatestWeek() {
        return latestWeek == null ? new ArrayList<String>() : latestWeek;
    }

    public String getWeekReportVersion() {
        return weekReportVersion;
    }

    @Override
    public String writeJson() {
        return JsonMapper.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(writeJson());
    }

    public static final Creator<WeekReportInfo> CREATOR = new Creator<WeekReportInfo>() {
        @Override
        public WeekReportInfo createFromParcel(Parcel in) {
            return JsonMapper.getDeserializer().fromJson(in.readString(), WeekReportInfo.class);
        }

        @Override
        public WeekReportInfo[] newArray(int size) {
            return new WeekReportInfo[size];
        }
    };
}
