/*
 * Fetches the new-friend list with a GET that takes no arguments and sends the shared empty form.
 * The reply is typed as a JSON array, and decodeJson maps each of its objects onto a FriendInviter
 * through JsonMapper; apiName supplies the simple class name.
 */
package com.vallenix.android.servant.api.friend;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.friend.FriendInviter;

import org.json.JSONObject;

public class ListFriendNewApi extends AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM, FriendInviter> {

    public ListFriendNewApi() {
        super(CourseSetUrl.friendListNewUrl(), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected FriendInviter decodeJson(JSONObject jsonObject) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObject, FriendInviter.class);
    }

    @Override
    protected String apiName() {
        return ListFriendNewApi.class.getSimpleName();
    }
}
