package com.vallenix.android.ke.data;

/**
 * The body of a new episode comment (KeApis, posted as JSON).
 */
public class EpisodeCommentRequest {
    private long episodeId;
    private String comment;
    private double score;

    public EpisodeCommentRequest(long episodeId, String comment, float score) {
        this.episodeId = episodeId;
        this.comment = comment;
        this.score = score;
    }
}
