/*
 * Sends a GET for the EpisodeExtractInfo of one episode within a lecture. Both IDs go into the
 * URL, and the whole response body is deserialized as one JSON object rather than as an array of
 * items.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api2.AbsGetApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.truman.constant.TrumanUrl;
import com.vallenix.truman.data.EpisodeExtractInfo;

/**
 * 初始化播放信息
 */
public class EpisodeExtractInfoApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, EpisodeExtractInfo> {


    public EpisodeExtractInfoApi(int lectureId, int episodeId) {
        super(TrumanUrl.episodeExtractInfo(lectureId, episodeId), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    public EpisodeExtractInfo decodeResponse(String response) {
        return JsonMapper.getDeserializer().fromJson(response, EpisodeExtractInfo.class);
    }
}
