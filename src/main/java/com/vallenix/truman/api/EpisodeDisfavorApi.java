/*
 * Sends a POST that removes one episode from favorites. The episode ID goes into the URL, the body
 * is an empty form, and the plain response text is decoded to a Boolean.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api2.AbsPostApi;
import com.vallenix.truman.constant.TrumanUrl;

/**
 * 取消收藏
 */
public class EpisodeDisfavorApi extends AbsPostApi<FbEmptyConst.EMPTY_FORM, Boolean> {

    public EpisodeDisfavorApi(int episodeId) {
        super(TrumanUrl.disfavorEpisode(episodeId), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Boolean decodeResponse(String response) {
        return Boolean.valueOf(response);
    }
}
