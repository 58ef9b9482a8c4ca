package com.vallenix.android.module.feed.api;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.ApiException;
import unnamed.ApiHost;
import unnamed.BaseApi;
import unnamed.JsonUtils;

/**
 * 获取阅读数量
 *
 */
public class ReadNumApi extends BaseApi {

    /**
     * Sends the article ids as a JSON array in the body of the /android/article/info/sync request
     * on the app's server.
     */
    public ReadNumApi(List<String> articleIds) {
        super(String.format("%s/android/article/info/sync", ApiHost.getBaseUrl()), JsonUtils.getGson().toJson(articleIds));
    }


    @Override
    public Object decodeResponse(String responseText) throws ApiException {
        // Decodes the reply as a JSON array of ReadNumItem entries.
        return JsonUtils.getGson().fromJson(responseText, new TypeToken<List<ReadNumItem>>() {
        }.getType());
    }


    public static class ReadNumItem extends BaseData {
        public String articleId;
        public int visitorNum;
    }

}
