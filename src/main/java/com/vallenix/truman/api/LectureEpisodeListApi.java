/*
 * Requests the episode list of one lecture, narrowed by category and paged by start and len, with
 * all four values built into the URL.
 */
package com.vallenix.truman.api;

import com.vallenix.truman.constant.TrumanUrl;

/**
 * 视频的课时列表
 */
public class LectureEpisodeListApi extends BaseEpisodeListApi {


    public LectureEpisodeListApi(int lectureId, int category, int start, int len) {
         super(TrumanUrl.lectureEpisodeList(lectureId, category, start, len));
    }
}
