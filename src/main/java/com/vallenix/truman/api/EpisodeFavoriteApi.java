/*
 * Sends a POST that adds an episode to favorites. The lecture ID, episode ID and a favorite-source
 * value are all carried in the URL, and the response text is decoded to a Boolean.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api2.AbsPostApi;
import com.vallenix.truman.constant.TrumanUrl;

/**
 * 课时收藏
 */
public class EpisodeFavoriteApi extends AbsPostApi<FbEmptyConst.EMPTY_FORM, Boolean> {

    public EpisodeFavoriteApi(int lectureId, int episodeId) {
        // The two-argument form passes 0 as the favorite source.
        this(lectureId, episodeId, 0);
    }

    public EpisodeFavoriteApi(int lectureId, int episodeId, int favoriteSource) {
        super(TrumanUrl.favorEpisode(lectureId, episodeId, favoriteSource), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Boolean decodeResponse(String response) {
        return Boolean.valueOf(response);
    }
}
