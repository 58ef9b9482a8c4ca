/*
 * Asks for the address of an episode's live stroke data for a given data version. The string body
 * is decoded with CommonUtils' Gson into ApiResult, whose url field carries that address.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.data.BaseData;
import com.google.gson.Gson;

import unnamed.ApiException;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.FormDefaults;
import unnamed.StringUrlApi;

public final class EpisodeLiveStrokeDataUrlApi extends StringUrlApi {
    public class ApiResult extends BaseData {
        String url;

        public String getUrl() {
            return url;
        }
    }

    @Override
    public final Object decodeResponse(String responseString) throws ApiException {
        Gson gson = CommonUtils.gson();
        return gson.fromJson(responseString, ApiResult.class);
    }

    /**
     * Both arguments go only into the request address; the form is empty.
     */
    public EpisodeLiveStrokeDataUrlApi(long episodeId, int dataVersion) {
        super(ApiUrls.strokeDataUrl(episodeId, dataVersion), FormDefaults.EMPTY_FORM);
    }
}
