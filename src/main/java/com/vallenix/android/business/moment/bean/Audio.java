package com.vallenix.android.business.moment.bean;

import java.io.Serializable;

/** An article's audio: its id, address and length in ms. */
public class Audio implements Serializable {
    private long id;
    private String url;
    private int duration;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }
}
