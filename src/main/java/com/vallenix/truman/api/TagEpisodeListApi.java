/*
 * Requests an episode list scoped by lecture and tag. tagVirtualId, category, start and len are
 * also passed into the URL that TrumanUrl.tagEpisodeList builds.
 */
package com.vallenix.truman.api;

import com.vallenix.truman.constant.TrumanUrl;

/**
 * 标签下的课时列表
 */
public class TagEpisodeListApi extends BaseEpisodeListApi {



    public TagEpisodeListApi(int lectureId, int tagId, int tagVirtualId,  int category, int start, int len) {
         super(TrumanUrl.tagEpisodeList(lectureId, tagId, tagVirtualId, category, start, len));
    }
}
