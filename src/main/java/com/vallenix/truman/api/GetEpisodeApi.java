/*
 * Fetches one episode from an address built from a base url and the episode id, and parses the
 * JSON object into an ApiResult holding an Episode. Separately, it maps source strings to integer
 * source types through a static table.
 */
package com.vallenix.truman.api;

import unnamed.StringUtils;
import com.vallenix.truman.data.DataInfo;
import com.vallenix.truman.data.Episode;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.ApiException;
import unnamed.ApiUrls;
import unnamed.JsonApi;
import unnamed.JsonParser;

public class GetEpisodeApi extends JsonApi {
    public static class ApiResult extends DataInfo {
        private Episode data;
    
        public Episode getEpisode() {
            return data;
        }
    
        public void setEpisode(Episode data) {
            this.data = data;
        }
    }

    @Override
    protected final Object parseResponse(JSONObject json) throws ApiException {
        return JsonParser.parse(json, ApiResult.class);
    }

    public GetEpisodeApi(String url, long episodeId) {
        // The form argument here is null, unlike the empty form the other requests pass.
        super(ApiUrls.episodeUrl(url, episodeId), null);
    }

    @Override
    protected String apiName() {
        return GetEpisodeApi.class.getSimpleName();
    }

    /**
     * Filled once by the static initializer with five sources numbered 1 to 5, and only read
     * afterwards.
     */
    private static HashMap<String, Integer> sourceTypes = new HashMap<String, Integer>();
    static {
        sourceTypes.put("from.normal.live", 1);
        sourceTypes.put("from.normal.replay", 2);
        sourceTypes.put("from.interview.live", 3);
        sourceTypes.put("from.interview.replay", 4);
        sourceTypes.put("from.favorite", 5);
    }

    // Unknown sources fall back to 2
    public static int getSourceType(String source) {
        // For example, "from.favorite" gives 5, while null, "" or "from.other" give 2, the same as
        // "from.normal.replay".
        if (StringUtils.isEmpty(source) || !sourceTypes.containsKey(source)) {
            return 2;
        }
        return sourceTypes.get(source);
    }
}
