/*
 * Requests the live server configuration for an episode, building the address from the episode
 * type, id and API version, with an empty form. The string body is decoded with JsonParser's Gson
 * into ApiResult, which holds a ServerConfig.
 */
package com.vallenix.truman.api;

import com.vallenix.truman.data.DataInfo;
import com.vallenix.truman.data.ServerConfig;
import com.google.gson.Gson;

import unnamed.ApiException;
import unnamed.ApiUrls;
import unnamed.FormDefaults;
import unnamed.JsonParser;
import unnamed.StringApi;

public class LiveServerListApi extends StringApi {
    public static class ApiResult extends DataInfo {
        private ServerConfig data;

        public ServerConfig getServerConfig() {
            return data;
        }

        public void setServerConfig(ServerConfig data) {
            this.data = data;
        }
    }

    @Override
    protected Object decodeResponse(String s) throws ApiException {
        Gson gson = JsonParser.gson();
        return gson.fromJson(s, ApiResult.class);
    }

    /**
     * The constructor is protected, so instances come from this package or from subclasses.
     */
    protected LiveServerListApi(String episodeType, long episodeId, int apiVersion) {
        super(ApiUrls.liveServerUrl(episodeType, episodeId, apiVersion), FormDefaults.EMPTY_FORM);
    }

}
