/*
 * Sends a POST that removes episode favorites in bulk, except for the IDs in the given list. That
 * list is built into the URL, and the request body is an empty form.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api2.AbsPostApi;
import com.vallenix.truman.constant.TrumanUrl;

import java.util.List;

/**
 * 取消收藏所有
 */
public class EpisodeDisfavorAllApi extends AbsPostApi<FbEmptyConst.EMPTY_FORM, Boolean> {

    public EpisodeDisfavorAllApi(List<Integer> excludeEpisodeids) {
        super(TrumanUrl.disfavorAllEpisodes(excludeEpisodeids), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Boolean decodeResponse(String response) {
        // Boolean.valueOf gives true only for the text "true", ignoring case; any other body gives
        // false.
        return Boolean.valueOf(response);
    }
}
