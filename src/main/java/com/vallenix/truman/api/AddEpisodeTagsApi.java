/*
 * Posts an episode's tags as JSON to the episode tags URL for one lecture and episode, and turns
 * the plain response text into a boolean result.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.network.api2.AbsPostJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.truman.constant.TrumanUrl;
import com.vallenix.truman.data.TagEntity;

public class AddEpisodeTagsApi extends AbsPostJsonApi<Boolean> {

    public AddEpisodeTagsApi(int lectureId, int episodeId, TagEntity.DatasEntity[] datas) {
        super(TrumanUrl.episodeTagsUrl(lectureId, episodeId), String.format("{\"data\":%s}",
                JsonMapper.arrayToJson(datas)));
    }

    @Override
    public Boolean decodeResponse(String content) {
        // Boolean.valueOf returns true only for the text "true", ignoring case; any other body,
        // null included, gives false.
        return Boolean.valueOf(content);
    }

    @Override
    protected String apiName() {
        return AddEpisodeTagsApi.class.getName();
    }
}
