package com.vallenix.android.business.ke.data;

import java.io.Serializable;

/**
 * A set of extra episodes of a lecture as the lecture APIs send it: its title, how many episodes it
 * holds, when it was created and when its last episode was added (ms); read by Gson. Serializable
 * because the set list hands it to the set's episode list as a route parameter.
 */
public class EpisodeSet implements Serializable {
    private long id;
    private String title;
    private int episodeCount;
    private long createdTime;
    private long lastAddEpisodeTime;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getLastAddEpisodeTime() {
        return lastAddEpisodeTime;
    }
}
