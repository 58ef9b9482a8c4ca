package com.vallenix.android.ke.data;

/**
 * Goods on sale in the lecture search (KeApis.searchLectures answers ContentLecture items); read by
 * Gson.
 */
public class Goods {

    /** A lecture found by the search. */
    public static class ContentLecture {
    }
}
