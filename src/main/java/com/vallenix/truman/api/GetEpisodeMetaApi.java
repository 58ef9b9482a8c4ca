/*
 * Fetches metadata for one episode with a GET that sends no parameters, and maps the returned JSON
 * object onto an EpisodeMeta.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.truman.constant.CourseUrl;
import com.vallenix.truman.data.EpisodeMeta;

import org.json.JSONObject;

public class GetEpisodeMetaApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, EpisodeMeta> {

    public GetEpisodeMetaApi(int episodeId) {
        // The first URL argument is fixed at 1, so every request uses that value whatever the
        // episode; each instance builds its own empty form.
        super(CourseUrl.episodeMetaUrl(1, episodeId), new FbEmptyConst.EMPTY_FORM());
    }

    @Override
    protected String apiName() {
        return GetEpisodeMetaApi.class.getSimpleName();
    }

    @Override
    protected EpisodeMeta decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, EpisodeMeta.class);
    }
}
