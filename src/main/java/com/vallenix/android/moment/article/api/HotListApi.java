/*
 * Decodes a feed reply into two lists of articles, the hot ones and the ones stuck to the top.
 * BaseApi hands the reply text to decodeResponse, which passes it to parseHotModel and the shared
 * JSON holder.
 */
package com.vallenix.android.moment.article.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.article.model.Article;
import com.vallenix.android.network.exception.DecodeResponseException;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseApi;
import unnamed.JsonHolder;

public class HotListApi extends BaseApi {

    protected HotListApi() {
        super(null, null);
    }

    @Override
    public Object decodeResponse(String response) throws DecodeResponseException {
        return parseHotModel(response);
    }

    public FeedHotModel parseHotModel(String response) throws DecodeResponseException {
        return JsonHolder.instance().fromJson(response, FeedHotModel.class);
    }

    public static class FeedHotModel extends BaseData {
        /**
         * Both lists start out as empty ArrayLists, so a FeedHotModel made with new has non-null
         * lists before any data is put in.
         */
        public List<Article> hotArticles = new ArrayList<>();
        public List<Article> stickTopArticles = new ArrayList<>();
    }
}
