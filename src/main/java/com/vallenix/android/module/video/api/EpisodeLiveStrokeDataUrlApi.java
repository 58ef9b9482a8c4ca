/*
 * Fetches the stroke data address for an episode and live plan from ApiUrls.getStrokeDataUrl, with
 * an empty form and no callback. decodeResponse hands the response text to parseResult, which maps
 * it with the Gson from GsonFactory onto an ApiResult holding one url.
 */
package com.vallenix.android.module.video.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.DecodeResponseException;

import unnamed.ApiParams;
import unnamed.ApiUrls;
import unnamed.GsonFactory;
import unnamed.SimpleStringApi;

public class EpisodeLiveStrokeDataUrlApi extends SimpleStringApi {


    public EpisodeLiveStrokeDataUrlApi(long episodeId, int livePlanId, int ticket) {
        super(ApiUrls.getStrokeDataUrl(episodeId, livePlanId, ticket),
                ApiParams.EMPTY_FORM_INSTANCE);
    }

    public ApiResult parseResult(String json) throws DecodeResponseException {
        return GsonFactory.getGson().fromJson(json, ApiResult.class);
    }


    /**
     * Unlike the other result types here, it extends BaseData rather than DataInfo and holds url
     * directly instead of under a data field.
     */
    public class ApiResult extends BaseData {
        String url;

        public String getUrl() {
            return url;
        }
    }

    @Override
    public Object decodeResponse(String responseContent) throws DecodeResponseException {
        return parseResult(responseContent);
    }
}
