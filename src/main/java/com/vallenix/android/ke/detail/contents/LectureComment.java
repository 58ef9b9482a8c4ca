package com.vallenix.android.ke.detail.contents;

/**
 * A comment on an episode of the lecture, shown on the lecture's detail (KeApis); read by Gson.
 */
public class LectureComment extends com.vallenix.android.ke.data.EpisodeComment {
    private String episodeTitle;

    /** The episode the comment is on. */
    public String getEpisodeTitle() {
        return episodeTitle;
    }
}
