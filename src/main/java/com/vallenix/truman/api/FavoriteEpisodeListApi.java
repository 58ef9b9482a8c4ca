/*
 * Pages through favorited episodes, reusing the Episode array decoding of BaseEpisodeListApi.
 */
package com.vallenix.truman.api;

import com.vallenix.truman.constant.TrumanUrl;

/**
 * 收藏课时列表
 */
public class FavoriteEpisodeListApi extends BaseEpisodeListApi {

    public FavoriteEpisodeListApi(int category, int start, int len) {
        super(TrumanUrl.favoriteEpisodeList(category, start, len));
    }

    /**
     * The two-argument form drops the category and gets its URL from
     * TrumanUrl.allFavoriteEpisodeList instead.
     */
    public FavoriteEpisodeListApi(int start, int len) {
        super(TrumanUrl.allFavoriteEpisodeList(start, len));
    }
}
