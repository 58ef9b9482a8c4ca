/*
 * Fetches one user's friend record with a GET whose URL carries the user id, while the form is the
 * shared empty one. decodeJson receives the reply as a JSON object and maps its fields onto Friend
 * through JsonMapper; apiName returns the class's simple name.
 */
package com.vallenix.android.servant.api.friend;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.friend.Friend;

import org.json.JSONObject;

public class DetailFriendApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, Friend> {

    public DetailFriendApi(int userId) {
        super(CourseSetUrl.friendDetailUrl(userId), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Friend decodeJson(JSONObject jsonObject) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObject, Friend.class);
    }

    @Override
    protected String apiName() {
        return DetailFriendApi.class.getSimpleName();
    }
}
