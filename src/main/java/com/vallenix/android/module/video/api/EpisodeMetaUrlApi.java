/*
 * Requests the meta path for an episode and live id at the URL from ApiUrls.getMetaUrl, with an
 * empty form. The JSONObject response goes from decodeResponse to parseResult, where JsonUtils
 * maps it onto ApiResult. Its data field is a MetaPathInfo holding a url and a urls list.
 */
package com.vallenix.android.module.video.api;

import com.vallenix.android.business.ke.data.DataInfo;
import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.DecodeResponseException;

import java.util.List;

import org.json.JSONObject;

import unnamed.ApiParams;
import unnamed.ApiUrls;
import unnamed.JsonUtils;
import unnamed.JsonObjectApi;

public class EpisodeMetaUrlApi extends JsonObjectApi {

    public EpisodeMetaUrlApi(String baseUrl, long episodeId, long liveId, int ticket) {
        super(ApiUrls.getMetaUrl(baseUrl, episodeId, liveId, ticket),
                ApiParams.EMPTY_FORM_INSTANCE);
    }

    protected ApiResult parseResult(JSONObject json) throws DecodeResponseException {
        return JsonUtils.fromJson(json, ApiResult.class);
    }

    public class ApiResult extends DataInfo {
        private MetaPathInfo data;

        public MetaPathInfo getData() {
            return data;
        }

    }

    public class MetaPathInfo extends BaseData {
        String url;

        List<String> urls;

        public String getUrl() {
            return url;
        }

        /**
         * The only setter among these result fields, so a caller can replace url after parsing
         * while urls stays as mapped.
         */
        public void setUrl(String url) {
            this.url = url;
        }

        public List<String> getUrls() {
            return urls;
        }
    }

    @Override
    public Object decodeResponse(JSONObject jsonObject) throws DecodeResponseException {
        return parseResult(jsonObject);
    }
}
