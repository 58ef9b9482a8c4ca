/*
 * Fetches one page of a lecture's episodes. The lectureId, page and pageSize go into the URL built
 * by ApiUrl, and decodeItem deserializes one item's text into an Episode.
 */
package com.vallenix.android.uni.feature.interviewTraining.api;

import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.feature.interviewTraining.ApiUrl;
import com.vallenix.truman.api.BaseEpisodeListApi;
import com.vallenix.truman.data.Episode;

public class ReplayEpisodeListApi extends BaseEpisodeListApi {

    public ReplayEpisodeListApi(int lectureId, int page, int pageSize) {
        super(ApiUrl.replayEpisodeList(lectureId, page, pageSize));
    }

    @Override
    public Episode decodeItem(String itemText) {
        return JsonMapper.getDeserializer().fromJson(itemText, Episode.class);
    }
}
