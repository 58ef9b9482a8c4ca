package com.vallenix.android.ke.data;

/**
 * Extra information of a lecture's episodes (KeApis.lectureExtraInfo); read by Gson.
 */
public class EpisodeExtraInfo {

    /** The lecture's code for watching on a PC. */
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
