package com.vallenix.android.ke.comment.edit;

/**
 * The tags offered when an episode is commented on (KeApis.getCommentTags); read by Gson.
 */
public class EpisodeCommentTags {
}
