package com.vallenix.android.business.ke.data;

/**
 * An episode together with the course prefix (kePrefix) of the service it comes from, for lists
 * that mix episodes of several courses. The prefix is not parceled.
 */
public class PrefixEpisode extends Episode {

    public String kePrefix;

    public String getKePrefix() {
        return kePrefix;
    }
}
