package com.vallenix.android.business.tiku.common.logic;

import unnamed.TikuConfig;

/** The question bank's course the user works in: its prefix in the question bank's urls. */
public class CourseManager {
    private static final CourseManager INSTANCE = new CourseManager();

    public static CourseManager getInstance() {
        return INSTANCE;
    }

    public String getCoursePrefix() {
        return TikuConfig.getInstance().getCoursePrefix();
    }
}
