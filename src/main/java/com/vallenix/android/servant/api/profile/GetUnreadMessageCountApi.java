/*
 * Reads the number of unread messages with a GET. The reply body must be a bare integer.
 */
package com.vallenix.android.servant.api.profile;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetApi;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;

public class GetUnreadMessageCountApi extends AbsGetApi<FbEmptyConst.EMPTY_FORM, Integer> {

    public GetUnreadMessageCountApi() {
        super(CourseSetUrl.getUnReadMessageCountUrl(), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected String apiName() {
        return GetUnreadMessageCountApi.class.getSimpleName();
    }

    @Override
    protected Integer decodeResponse(String result) throws DecodeResponseException {
        // For example, "5" gives 5, while "5.0", " 5" or an empty body throw
        // NumberFormatException, which is rethrown as DecodeResponseException.
        try {
            return Integer.valueOf(result);
        } catch (NumberFormatException e) {
            throw new DecodeResponseException(e);
        }
    }
}
