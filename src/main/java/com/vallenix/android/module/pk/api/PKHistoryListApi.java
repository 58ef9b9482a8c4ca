/*
 * Fetches one page of PK history, passing logInfo, cursor and max into the URL along with an empty
 * form. It decodes the JSON reply into an ApiResult carrying a cursor and the PKHistoryInfo
 * records.
 */
package com.vallenix.android.module.pk.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.pk.data.PKHistoryInfo;
import com.vallenix.android.network.exception.DecodeResponseException;

import java.util.List;

import unnamed.ApiForms;
import unnamed.BaseApi;
import unnamed.JsonUtils;
import unnamed.UrlBuilder;

public class PKHistoryListApi extends BaseApi<ApiForms.Form, PKHistoryListApi.ApiResult> {

    public PKHistoryListApi(String logInfo, int cursor, int max) {
        super(UrlBuilder.pkHistoryListUrl(logInfo, cursor, max), ApiForms.EMPTY_FORM_INSTANCE);
    }

    @Override
    public ApiResult decode(String rst) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(rst, ApiResult.class);
    }

    public class ApiResult extends BaseData {
        /**
         * Both fields are filled by Gson from keys named cursor and datas; absent keys leave
         * cursor at 0 and datas null.
         */
        public int cursor;

        public int getCursor() {
            return cursor;
        }

        public List<PKHistoryInfo> datas;

        public List<PKHistoryInfo> getDatas() {
            return datas;
        }
    }
}
