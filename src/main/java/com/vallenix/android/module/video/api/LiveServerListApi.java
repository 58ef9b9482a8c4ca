/*
 * Requests the server configuration for an episode and course at the URL from
 * ApiUrls.getServerListUrl, with an empty form. decodeResponse passes the response text to
 * parseResult, where the shared Gson maps it onto ApiResult, whose data field holds a
 * ServerConfig.
 */
package com.vallenix.android.module.video.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.module.video.data.ServerConfig;
import com.vallenix.android.network.exception.DecodeResponseException;

import unnamed.ApiParams;
import unnamed.ApiUrls;
import unnamed.JsonUtils;
import unnamed.StringApi;

public class LiveServerListApi extends StringApi {

    /**
     * Protected, so only subclasses and classes in this package can build the request.
     */
    protected LiveServerListApi(String baseUrl, long episodeId, int courseId) {
        super(ApiUrls.getServerListUrl(baseUrl, episodeId, courseId),
                ApiParams.EMPTY_FORM_INSTANCE);
    }


    protected ApiResult parseResult(String json) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(json, ApiResult.class);
    }

    public static class ApiResult extends DataInfo {
        private ServerConfig data;

        public ServerConfig getServerConfig() {
            return data;
        }

        public void setServerConfig(ServerConfig serverList) {
            this.data = serverList;
        }
    }

    @Override
    public Object decodeResponse(String jsonObject) throws DecodeResponseException {
        return parseResult(jsonObject);
    }
}
