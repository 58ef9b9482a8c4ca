/*
 * Fetches the match info list from a URL built from logInfo and sends an empty form. It turns the
 * JSON reply into an ApiResult whose users list is read through getUsers().
 */
package com.vallenix.android.module.pk.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.pk.data.BaseUserInfo;
import com.vallenix.android.network.exception.DecodeResponseException;

import java.util.List;

import unnamed.ApiForms;
import unnamed.BaseApi;
import unnamed.JsonUtils;
import unnamed.UrlBuilder;

public class MatchInfoListApi extends BaseApi<ApiForms.Form, MatchInfoListApi.ApiResult> {

    public MatchInfoListApi(String logInfo) {
        super(UrlBuilder.matchInfoListUrl(logInfo), ApiForms.EMPTY_FORM_INSTANCE);
    }

    @Override
    public ApiResult decode(String rst) throws DecodeResponseException {
        // Gson fills users from the JSON key of the same name; when that key is missing, users
        // stays null rather than empty.
        return JsonUtils.getGson().fromJson(rst, ApiResult.class);
    }

    public class ApiResult extends BaseData {

        public List<BaseUserInfo> users;

        public List<BaseUserInfo> getUsers() {
            return users;
        }
    }
}
