/*
 * Sends a POST that removes several episodes from favorites in one request. TrumanUrl encodes the
 * ID list into the URL, and the response text becomes a Boolean.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api2.AbsPostApi;
import com.vallenix.truman.constant.TrumanUrl;

import java.util.List;

/**
 * 取消收藏多个课时
 */
public class EpisodeDisfavorLotApi extends AbsPostApi<FbEmptyConst.EMPTY_FORM, Boolean> {

    public EpisodeDisfavorLotApi(List<Integer> episodeids) {
        super(TrumanUrl.disfavorEpisodes(episodeids), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Boolean decodeResponse(String response) {
        // Only the text "true", in any case, decodes as true.
        return Boolean.valueOf(response);
    }
}
