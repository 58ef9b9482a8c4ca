/*
 * Asks a given host for an episode's metadata location, keyed by episode id and data version. The
 * returned JSON object is mapped onto ApiResult through JsonParser. Its data holds a MetaPathInfo
 * with a single url and a list of urls.
 */
package com.vallenix.truman.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.truman.data.DataInfo;

import java.util.List;

import org.json.JSONObject;

import unnamed.ApiException;
import unnamed.ApiUrls;
import unnamed.FormDefaults;
import unnamed.JsonApi;
import unnamed.JsonParser;

public final class EpisodeMetaUrlApi extends JsonApi {
    public class MetaPathInfo extends BaseData {
        String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Unlike url, this list has no setter; within this class it is only read.
         */
        List<String> urls;

        public List<String> getUrls() {
            return urls;
        }
    }

    public class ApiResult extends DataInfo {
        private MetaPathInfo data;

        public MetaPathInfo getData() {
            return data;
        }
    }

    @Override
    protected final Object parseResponse(JSONObject json) throws ApiException {
        return JsonParser.parse(json, ApiResult.class);
    }

    public EpisodeMetaUrlApi(String hostName, long episodeId, long dataVersion) {
        super(ApiUrls.episodeMetaUrl(hostName, episodeId, dataVersion), FormDefaults.EMPTY_FORM);
    }
}
