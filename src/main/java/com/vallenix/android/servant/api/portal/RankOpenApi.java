/*
 * Asks the rank-open endpoint with a GET and no parameters and turns the plain-text reply into a
 * Boolean, leaving what to do with it to a subclass.
 */
package com.vallenix.android.servant.api.portal;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;

public abstract class RankOpenApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, Boolean> {

    public RankOpenApi() {
        super(CourseSetUrl.rankOpenUrl(), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected String apiName() {
        return RankOpenApi.class.getSimpleName();
    }

    /**
     * Boolean.valueOf gives true only for "true" in any letter case; "yes", "1", an empty body or
     * null all give false.
     */
    @Override
    protected Boolean decodeResponse(String result) throws DecodeResponseException {
        try {
            return Boolean.valueOf(result);
        } catch (Exception e) {
            throw new DecodeResponseException(e);
        }
    }
}
