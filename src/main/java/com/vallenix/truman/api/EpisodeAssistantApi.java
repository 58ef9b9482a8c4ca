/*
 * Fetches assistant data for one episode. The address is built from the episode id, with an empty
 * form, and the string body is decoded with JsonParser's Gson into an ApiResult whose datas list
 * holds integers.
 */
package com.vallenix.truman.api;

import com.vallenix.truman.data.DataInfo;
import com.google.gson.Gson;

import java.util.List;

import unnamed.ApiException;
import unnamed.ApiUrls;
import unnamed.FormDefaults;
import unnamed.JsonParser;
import unnamed.StringApi;

public class EpisodeAssistantApi extends StringApi {
    public static class ApiResult extends DataInfo {
        private List<Integer> datas;

        public List<Integer> getDatas() {
            return datas;
        }
    }

    @Override
    protected Object decodeResponse(String s) throws ApiException {
        Gson gson = JsonParser.gson();
        return gson.fromJson(s, ApiResult.class);
    }

    protected EpisodeAssistantApi(String episodeId) {
        super(ApiUrls.assistantUrl(episodeId), FormDefaults.EMPTY_FORM);
    }

    @Override
    protected String apiName() {
        // Returns the fully qualified class name, not the simple name.
        return EpisodeAssistantApi.class.getName();
    }
}
