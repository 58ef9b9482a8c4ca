/*
 * Fetches one page of the friend list with a GET; pageSize, lastId and lastCount all go into the
 * URL, so the form stays empty. The base class is typed for an array of FriendSimple, and
 * decodeJson turns each JSON object into one FriendSimple through JsonMapper.
 */
package com.vallenix.android.servant.api.friend;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.friend.FriendSimple;

import org.json.JSONObject;

public class ListFriendApi extends
        AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM, FriendSimple> {

    /**
     * The paging values are fixed when the object is built, so each further page needs a new
     * instance.
     */
    public ListFriendApi(int pageSize, int lastId, int lastCount) {
        super(CourseSetUrl.friendListUrl(pageSize, lastId, lastCount), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected FriendSimple decodeJson(JSONObject jsonObject) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObject, FriendSimple.class);
    }

    @Override
    protected String apiName() {
        return ListFriendApi.class.getSimpleName();
    }
}
