package com.vallenix.android.ke.data;

/**
 * A word shown as the hint of the lecture search box (KeApis.getHintWords); read by Gson.
 */
public class SearchHintWord {
    private String word;

    public String getWord() {
        return word;
    }
}
