package com.vallenix.android.ke.data;

import com.vallenix.android.common.data.BaseData;

import java.util.List;
import java.util.Map;

/** Today's lecture periods with the configs of their courses (by course id); either may be null. */
public class PeriodEpisodesWrapper extends BaseData {
    private final List<ContentEpisodePeriod> periodEpisodes;
    private final Map<Integer, LectureCourse> courseConfigs;

    public PeriodEpisodesWrapper(List<ContentEpisodePeriod> periodEpisodes, Map<Integer, LectureCourse> courseConfigs) {
        this.periodEpisodes = periodEpisodes;
        this.courseConfigs = courseConfigs;
    }

    public List<ContentEpisodePeriod> getPeriodEpisodes() {
        return periodEpisodes;
    }

    public Map<Integer, LectureCourse> getCourseConfigs() {
        return courseConfigs;
    }
}
