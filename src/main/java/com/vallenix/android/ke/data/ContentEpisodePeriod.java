package com.vallenix.android.ke.data;

/**
 * One period of the user's timetable (KeApis.getTimeTable); read by Gson.
 */
public class ContentEpisodePeriod {
}
