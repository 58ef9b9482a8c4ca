/*
 * Fetches one episode by prefix and id and maps the JSON response into an ApiResult. The URL is
 * built once in the constructor, and no form is sent. decodeJson hands the response to
 * parseResult, which re-serializes the JSONObject and deserializes it into ApiResult.
 */
package com.vallenix.android.business.ke.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.network.exception.DecodeResponseException;

import org.json.JSONObject;

import unnamed.KeUrls;
import unnamed.JsonUtils;
import unnamed.AbstractJsonApi;

public class GetEpisodeApi extends AbstractJsonApi<FbEmptyConst.EMPTY_FORM, GetEpisodeApi.ApiResult> {
    public GetEpisodeApi(String prefix, long episodeId) {
        // Passes null as the form, so the request carries no form parameters.
        super(KeUrls.getEpisodeUrl(prefix, episodeId), null);
    }

    @Override
    public Object decodeJson(JSONObject content) throws DecodeResponseException {
        return parseResult(content);
    }

    protected ApiResult parseResult(JSONObject content) throws DecodeResponseException {
        // Goes from JSONObject to a string and back into typed objects, because JsonUtils parses
        // from strings.
        return JsonUtils.fromJson(content.toString(), ApiResult.class);
    }

    @Override
    public String getApiName() {
        // Reports the simple class name, "GetEpisodeApi".
        return GetEpisodeApi.class.getSimpleName();
    }

    public static class ApiResult extends DataInfo {
        /**
         * Holds the episode payload. It is exposed as getEpisode/setEpisode even though the field
         * is named data.
         */
        private Episode data;

        public Episode getEpisode() {
            return data;
        }

        public void setEpisode(Episode data) {
            this.data = data;
        }
    }
}
