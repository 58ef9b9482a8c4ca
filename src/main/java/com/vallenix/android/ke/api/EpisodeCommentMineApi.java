/*
 * Fetches the current user's own comment on one episode: the constructor builds the request URL
 * from a prefix and episode id with an empty form, and decodeResponse maps the reply JSON through
 * parseResult into an ApiResult whose data is a single EpisodeComment.
 */
package com.vallenix.android.ke.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.ke.data.EpisodeComment;
import com.vallenix.android.network.exception.DecodeResponseException;

import org.json.JSONObject;

import unnamed.ApiForms;
import unnamed.ApiUrls;
import unnamed.BaseApi;
import unnamed.JsonDecoder;

public class EpisodeCommentMineApi extends BaseApi {
    public class ApiResult extends DataInfo {
        private EpisodeComment data;

        public EpisodeComment getData() {
            return data;
        }
    }

    protected EpisodeCommentMineApi(String prefix, long episodeId) {
        super(ApiUrls.episodeCommentMineUrl(prefix, episodeId), ApiForms.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Object decodeResponse(JSONObject json) throws DecodeResponseException {
        return parseResult(json);
    }

    @Override
    public String getApiName() {
        return EpisodeCommentMineApi.class.getName();
    }

    /**
     * decodeResponse returns whatever this produces, so a subclass can override it to decode into
     * a different shape.
     */
    protected ApiResult parseResult(JSONObject json) throws DecodeResponseException {
        return JsonDecoder.decode(json, ApiResult.class);
    }
}
