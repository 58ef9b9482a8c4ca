package com.vallenix.android.ke.calendar.entity;

/**
 * The lecture calendar's answers: the days of a period that have episodes (ListData) and the
 * episodes of one day (DetailData); read by Gson.
 */
public class TimetableMergeData {

    public static class ListData {
    }

    public static class DetailData {
    }
}
