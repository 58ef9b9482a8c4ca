/*
 * Fetches one page of PK history records. The constructor builds the request URL from a paging
 * cursor and the last answer id, and always sends the shared empty form. decodeResponse turns the
 * JSON reply into an ApiResult that holds the next cursor and the list of PKHistoryInfo entries.
 */
package com.vallenix.android.uni.feature.pk.api;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.uni.feature.pk.data.PKHistoryInfo;

import java.util.List;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.form.IForm;

import unnamed.ApiUrls;
import unnamed.BaseApi;
import unnamed.EmptyForm;
import unnamed.JsonMapper;

public class PKHistoryListApi
        extends BaseApi<IForm, PKHistoryListApi.ApiResult> {

    @Override
    protected ApiResult decodeResponse(String content) throws DecodeResponseException {
        return JsonMapper.getGson().fromJson(content, ApiResult.class);
    }

    /**
     * Both arguments go only into the URL, so a new page is requested by building a new instance
     * with the cursor taken from the previous ApiResult.
     */
    public PKHistoryListApi(int cursor, int lastAnsId) {
        super(ApiUrls.pkHistoryList(cursor, lastAnsId),
                EmptyForm.EMPTY_FORM_INSTANCE);
    }

    public class ApiResult
            extends BaseData {
        private int cursor;
        private List<PKHistoryInfo> datas;

        public int getCursor() {
            return cursor;
        }

        public List<PKHistoryInfo> getDatas() {
            return datas;
        }
    }
}
