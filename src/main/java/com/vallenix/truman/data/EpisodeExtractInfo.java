package com.vallenix.truman.data;

/**
 * What the user has done with one episode: whether it is in the user's favourites and whether the
 * user gave it tags.
 */
public class EpisodeExtractInfo {
    private boolean inFavorites;
    private boolean inTags;

    public boolean isInFavorites() {
        return inFavorites;
    }

    public boolean isInTags() {
        return inTags;
    }
}
