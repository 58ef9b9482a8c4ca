package com.vallenix.android.ke.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A lecture course (exam category) of the user: its prefix names it in the lecture paths
 * ({@code /android/{kePrefix}/...}), its short name titles its tab; read by Gson.
 */
public class LectureCourse {
    private int id;
    private String prefix;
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
}
