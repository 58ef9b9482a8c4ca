package com.vallenix.android.ke.data;

/**
 * The body of a new episode comment (KeApis, posted as JSON).
 */
public class EpisodeCommentRequest {
}
