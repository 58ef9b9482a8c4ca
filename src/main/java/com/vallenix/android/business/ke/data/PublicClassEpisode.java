package com.vallenix.android.business.ke.data;

/**
 * A public class's episode as the free-course lists show it: the episode, the prefix of its course
 * and whether the user has reserved a seat; read by Gson.
 */
public class PublicClassEpisode {
    private Episode episode;
    private String kePrefix;
    private boolean hasReserved;

    public Episode getEpisode() {
        return episode;
    }

    public String getKePrefix() {
        return kePrefix;
    }

    public boolean isHasReserved() {
        return hasReserved;
    }
}
