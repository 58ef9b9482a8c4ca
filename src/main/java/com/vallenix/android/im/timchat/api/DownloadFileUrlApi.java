/*
 * Requests the download URLs for a file by its id with an empty form. The response JSON is turned
 * by Gson into a result whose data is a list of strings; parseResult only delegates to decode.
 */
package com.vallenix.android.im.timchat.api;

import com.vallenix.android.im.timchat.model.DataInfo;
import com.vallenix.android.network.exception.DecodeResponseException;

import java.util.List;

import unnamed.ApiForm;
import unnamed.ApiUrls;
import unnamed.BaseApi;
import unnamed.JsonMapper;

public class DownloadFileUrlApi extends BaseApi {
    public DownloadFileUrlApi(long fileId) {
        super(ApiUrls.fileDownloadUrl(fileId), ApiForm.EMPTY_FORM_INSTANCE);
    }

    @Override
    public Object parseResult(String rspContent) throws DecodeResponseException {
        return decode(rspContent);
    }

    public ApiResult decode(String rspContent) throws DecodeResponseException {
        return JsonMapper.getGson().fromJson(rspContent, ApiResult.class);
    }

    /**
     * The data field is read from the response's "data" key by Gson.
     */
    public class ApiResult extends DataInfo {
        private List<String> data;

        public List<String> getData() {
            return data;
        }
    }
}
