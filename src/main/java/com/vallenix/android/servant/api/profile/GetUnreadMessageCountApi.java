package com.vallenix.android.servant.api.profile;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.common.util.HttpUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;

import org.apache.http.HttpResponse;

/**
 * GET whose body is a plain integer count.
 */
public class GetUnreadMessageCountApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, Integer> {

    public GetUnreadMessageCountApi() {
        super(CourseSetUrl.getUnReadMessageCountUrl(), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected String apiName() {
        return GetUnreadMessageCountApi.class.getSimpleName();
    }

    @Override
    protected Integer decodeResponse(HttpResponse response) throws DecodeResponseException {
        try {
            String result = HttpUtils.responseToString(response);
            // Only an ApiException from reading the body is caught. In that case it is logged and
            // the result is null, so callers must handle null.
            return Integer.valueOf(result);
        } catch (ApiException e) {
            L.e(this, e);
            return null;
        }
    }
}
