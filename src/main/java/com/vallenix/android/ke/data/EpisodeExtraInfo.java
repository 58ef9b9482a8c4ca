package com.vallenix.android.ke.data;

/**
 * Extra information of a lecture's episodes (KeApis.lectureExtraInfo); read by Gson.
 */
public class EpisodeExtraInfo {
}
