package com.vallenix.android.ke.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.vallenix.android.ke.home.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * A lecture course (exam category) of the user: its prefix names it in the lecture paths
 * ({@code /android/{kePrefix}/...}), its short name titles its tab; read by Gson.
 */
public class LectureCourse implements Parcelable {
    private int id;
    private String prefix;
    /** The province the user chose for the course's goods (none: null). */
    private Location selectProvince;
    private String shortName;
    private String name;

    public LectureCourse() {
    }

    public LectureCourse(int id, String prefix, String shortName) {
        this.id = id;
        this.prefix = prefix;
        this.shortName = shortName;
    }

    public int getId() {
        return id;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getShortName() {
        return shortName;
    }

    public String getName() {
        return name;
    }

    /**
     * The courses that get a tab: those with a prefix to ask for their lectures and a short name to
     * title the tab, once each (the first of a repeated prefix), in the given order. Null gives an
     * empty list.
     */
    public static List<LectureCourse> filterDisplayedCourses(List<LectureCourse> courses) {
        List<LectureCourse> shown = new ArrayList<>();
        if (courses == null) {
            return shown;
        }
        List<String> prefixes = new ArrayList<>();
        for (LectureCourse c : courses) {
            if (c == null || isEmpty(c.prefix) || isEmpty(c.shortName) || prefixes.contains(c.prefix)) {
                continue;
            }
            prefixes.add(c.prefix);
            shown.add(c);
        }
        return shown;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public Location getSelectProvince() {
        return selectProvince;
    }

    public void setSelectProvince(Location selectProvince) {
        this.selectProvince = selectProvince;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(prefix);
        dest.writeString(shortName);
        dest.writeString(name);
        dest.writeInt(selectProvince == null ? -1 : selectProvince.getId());
        dest.writeString(selectProvince == null ? null : selectProvince.getName());
    }

    public static final Creator<LectureCourse> CREATOR = new Creator<LectureCourse>() {
        @Override
        public LectureCourse createFromParcel(Parcel in) {
            LectureCourse course = new LectureCourse(in.readInt(), in.readString(), in.readString());
            course.name = in.readString();
            int provinceId = in.readInt();
            String provinceName = in.readString();
            course.selectProvince = provinceId < 0 ? null : new Location(provinceId, provinceName);
            return course;
        }

        @Override
        public LectureCourse[] newArray(int size) {
            return new LectureCourse[size];
        }
    };
}
