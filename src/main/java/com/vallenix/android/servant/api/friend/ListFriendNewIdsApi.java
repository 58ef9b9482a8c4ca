/*
 * Fetches the ids of new friend entries as a JSON array through a GET with no arguments and the
 * shared empty form.
 */
package com.vallenix.android.servant.api.friend;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetArrayApi;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;

public class ListFriendNewIdsApi extends
        AbsGetArrayApi<FbEmptyConst.EMPTY_FORM, Integer> {

    public ListFriendNewIdsApi() {
        super(CourseSetUrl.friendListNewIdsUrl(), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Integer decode(Object o) throws DecodeResponseException {
        // Each array element is cast straight to Integer, so an element of any other type fails
        // with ClassCastException rather than DecodeResponseException.
        return (Integer) o;
    }

    @Override
    protected String apiName() {
        return ListFriendNewIdsApi.class.getSimpleName();
    }
}
