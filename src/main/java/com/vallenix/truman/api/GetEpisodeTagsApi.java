/*
 * Reads the tags of one episode within a lecture by a GET on the same episode tags URL that
 * AddEpisodeTagsApi posts to, and decodes the JSON object into a TagEntity.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.truman.constant.TrumanUrl;
import com.vallenix.truman.data.TagEntity;

import org.json.JSONObject;

public class GetEpisodeTagsApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, TagEntity> {

    public GetEpisodeTagsApi(int lectureId, int episodeId) {
        // Passes the shared empty form instance instead of building a new one, so the request
        // sends no parameters.
        super(TrumanUrl.episodeTagsUrl(lectureId, episodeId), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected TagEntity decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, TagEntity.class);
    }

    @Override
    protected String apiName() {
        // Returns the fully qualified class name, unlike the APIs here that use getSimpleName.
        return GetEpisodeTagsApi.class.getName();
    }
}
