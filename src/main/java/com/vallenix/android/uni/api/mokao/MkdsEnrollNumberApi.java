/*
 * Fetches the enrollment count for one mock exam with a GET and an empty form, and turns the reply
 * body into an Integer.
 */
package com.vallenix.android.uni.api.mokao;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.uni.constant.CourseUrl;

public class MkdsEnrollNumberApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, Integer> {

    public MkdsEnrollNumberApi(String prefix, int mkdsId) {
        super(CourseUrl.mkdsEnrollNumberUrl(prefix, mkdsId), FbEmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Integer decodeResponse(final String responseText) throws DecodeResponseException {
        return Integer.valueOf(responseText);
    }

    @Override
    protected String apiName() {
        return MkdsEnrollNumberApi.class.getName();
    }
}
