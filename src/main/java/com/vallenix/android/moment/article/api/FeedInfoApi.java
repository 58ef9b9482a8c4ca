/*
 * Fetches the info of a single article and turns the JSON reply into an ArticleInfo holding its
 * comment, like and favorite counts, the current user's like and favorite flags, and a digest. The
 * request goes to the address that ApiUrls builds from the given id, with an empty form, and
 * BaseApi hands the reply text to decodeResponse.
 */
package com.vallenix.android.moment.article.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.DecodeResponseException;

import unnamed.ApiUrls;
import unnamed.BaseApi;
import unnamed.FormParams;
import unnamed.JsonUtils;

public class FeedInfoApi extends BaseApi {
    public FeedInfoApi(String id) {
        // The id is used only to build the request address; the form body is always the shared
        // empty instance.
        super(ApiUrls.build(id), FormParams.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Object decodeResponse(String response) throws DecodeResponseException {
        // This only forwards to parseArticleInfo, so any code that needs the typed result can call
        // that method directly.
        return parseArticleInfo(response);
    }

    /**
     * The whole reply string is mapped onto ArticleInfo by the JSON helper's fromJson, so the
     * reply's key names must match the public field names below.
     */
    public ArticleInfo parseArticleInfo(String response) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(response, ArticleInfo.class);
    }

    public static class ArticleInfo extends BaseData {
        /**
         * 文章id
         */
        public String id;
        /**
         * 评论数量
         */
        public int commentNum;
        /**
         * 点赞数量
         */
        public int likeNum;
        /**
         * 是否点过赞
         */
        public boolean like;
        /**
         * 收藏数量
         */
        public int favoriteNum;
        /**
         * 是否收藏过
         */
        public boolean favorite;

        public String digest;
    }
}
