/*
 * Fetches a page of the PK ranking, sending logInfo, pageNo, pageSize and status in the URL with
 * an empty form. The JSON reply decodes into an ApiResult that holds one PKUser in userVO and a
 * Chart whose list array and pageInfo describe the page.
 */
package com.vallenix.android.module.pk.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.module.pk.data.PKUser;
import com.vallenix.android.module.pk.data.PageInfo;
import com.vallenix.android.network.exception.DecodeResponseException;

import unnamed.ApiForms;
import unnamed.BaseApi;
import unnamed.JsonUtils;
import unnamed.UrlBuilder;

public class PKRankListApi extends BaseApi<ApiForms.Form, PKRankListApi.ApiResult> {

    public PKRankListApi(String logInfo, int pageNo, int pageSize, int status) {
        super(UrlBuilder.pkRankListUrl(logInfo, pageNo, pageSize, status), ApiForms.EMPTY_FORM_INSTANCE);
    }

    @Override
    public ApiResult decode(String rst) throws DecodeResponseException {
        return JsonUtils.getGson().fromJson(rst, ApiResult.class);
    }

    public class ApiResult extends BaseData {

        public PKUser getUserVO() {
            return userVO;
        }

        public PKUser userVO;
        public Chart chartVO;

        public Chart getChartVO() {
            return chartVO;
        }
    }

    public class Chart  extends BaseData {

        public PKUser[] getList() {
            return list;
        }

        /**
         * Gson builds this as an array from the JSON key list; if the key is missing the array is
         * null, so it must be checked before iterating.
         */
        public PKUser[] list;

        public PageInfo getPageInfo() {
            return pageInfo;
        }

        public PageInfo pageInfo;

    }
}
