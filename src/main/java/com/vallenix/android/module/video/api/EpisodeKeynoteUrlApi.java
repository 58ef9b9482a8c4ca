/*
 * Requests the keynote address for one episode block at the URL from ApiUrls.getKeynoteUrl, with
 * an empty form. The response comes in as raw text, and decodeResponse passes it to parseResult.
 * There the shared Gson instance maps it onto ApiResult, whose data object carries a single url
 * and a urls list.
 */
package com.vallenix.android.module.video.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.DecodeResponseException;

import java.util.List;

import unnamed.ApiParams;
import unnamed.ApiUrls;
import unnamed.JsonUtils;
import unnamed.StringApi;

public class EpisodeKeynoteUrlApi extends StringApi {


    public EpisodeKeynoteUrlApi(String baseUrl, int episodeId, int blockId) {
        super(ApiUrls.getKeynoteUrl(baseUrl, episodeId, blockId), ApiParams.EMPTY_FORM_INSTANCE);
    }

    protected ApiResult parseResult(String json) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(json, ApiResult.class);
    }

    public class ApiResult extends DataInfo {
        private Url data;

        public Url getData() {
            return data;
        }
    }

    public class Url extends BaseData {
        String url;
        List<String> urls;

        public String getUrl() {
            return url;
        }

        public List<String> getUrls() {
            return urls;
        }
    }

    @Override
    public Object decodeResponse(String jsonObject) throws DecodeResponseException {
        return parseResult(jsonObject);
    }
}
