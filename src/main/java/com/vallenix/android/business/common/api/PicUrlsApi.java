/*
 * Requests the picture-URL endpoint with an empty form and turns the string response into a
 * PicUrls object through the shared Gson instance. PicUrls carries a status code, a map from
 * integer keys to URL strings, and a locally set avatar URL.
 */
package com.vallenix.android.business.common.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.network.exception.DecodeResponseException;

import java.util.HashMap;

import unnamed.CommonUrls;
import unnamed.JsonUtils;
import unnamed.AbstractStringApi;
import unnamed.EmptyForm;

public class PicUrlsApi extends AbstractStringApi {
    public PicUrlsApi() {
        super(CommonUrls.getPicUrlsUrl(), EmptyForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Object decodeString(String content) throws DecodeResponseException {
        // Returns the parsed PicUrls. Subclasses can change parsing by overriding parseUrls.
        return parseUrls(content);
    }

    protected PicUrls parseUrls(String content) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(content, PicUrls.class);
    }

    public static class PicUrls extends BaseData {
        /**
         * Value of status that callers can compare against getStatus().
         */
        public static final int STATUS_EMPTY = 1;

        private int status;
        /**
         * Gson converts the JSON object's keys into Integer keys for this map.
         */
        private HashMap<Integer, String> urls;
        /**
         * transient, so Gson neither reads nor writes it. It holds a value only after
         * setLocalAvatarUrl is called.
         */
        private transient String localAvatarUrl;

        public int getStatus() {
            return status;
        }

        public String getLocalAvatarUrl() {
            return localAvatarUrl;
        }

        public void setLocalAvatarUrl(String localAvatarUrl) {
            this.localAvatarUrl = localAvatarUrl;
        }

        public HashMap<Integer, String> getUrls() {
            return urls;
        }
    }
}
