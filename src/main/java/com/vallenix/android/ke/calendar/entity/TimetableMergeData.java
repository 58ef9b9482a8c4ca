package com.vallenix.android.ke.calendar.entity;

import com.vallenix.android.business.ke.data.Episode;

import java.util.ArrayList;
import java.util.List;

/**
 * The lecture calendar's answers: the days of a period that have episodes (ListData) and the
 * episodes of one day (DetailData); read by Gson.
 */
public class TimetableMergeData {

    /** The start times of the user's episodes in the period asked for, earliest first. */
    public static class ListData {
        public List<Long> startTimes = new ArrayList<>();
    }

    /** The user's episodes that start on the day asked for, earliest first. */
    public static class DetailData {
        public List<Item> episodes = new ArrayList<>();
    }

    /** An episode of the day with the course (kePrefix) it is in. */
    public static class Item {
        public String kePrefix;
        public Episode episode;
    }
}
