package com.vallenix.android.ke.data;

/**
 * A hot search word of the lecture search (KeApis.getHotWords); read by Gson.
 */
public class HotWord {
    private String word;

    public String getWord() {
        return word;
    }
}
