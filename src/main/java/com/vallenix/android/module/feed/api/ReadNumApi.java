package com.vallenix.android.module.feed.api;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.ApiException;
import unnamed.BaseApi;
import unnamed.HttpConfig;

/**
 * 获取阅读数量
 *
 */
public class ReadNumApi extends BaseApi {

    /**
     * Sends the article ids as a JSON array in the body of the article/info/sync request under the
     * base URL.
     */
    public ReadNumApi(List<String> articleIds) {
        super(String.format("%s/article/info/sync", ((HttpConfig.Provider) null).getBaseUrl()), ((HttpConfig.Provider) null).getGson().toJson(articleIds));
    }


    @Override
    public Object decodeResponse(String responseText) throws ApiException {
        // Decodes the reply as a JSON array of ReadNumItem entries.
        return ((HttpConfig.Provider) null).getGson().fromJson(responseText, new TypeToken<List<ReadNumItem>>() {
        }.getType());
    }


    public static class ReadNumItem extends BaseData {
        public String articleId;
        public int visitorNum;
    }

}
