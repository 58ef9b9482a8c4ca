package com.vallenix.android.ke.detail.contents;

/**
 * A comment on an episode of the lecture, shown on the lecture's detail (KeApis); read by Gson.
 */
public class LectureComment {
}
