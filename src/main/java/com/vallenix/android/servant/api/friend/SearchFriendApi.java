/*
 * Searches for a user with a GET whose URL is built from contact and searchContent, and sends the
 * shared empty form. The reply is one JSON object, which decodeJson maps onto a FriendWithStatus
 * through JsonMapper, so a single result comes back rather than a list.
 */
package com.vallenix.android.servant.api.friend;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.friend.FriendWithStatus;

import org.json.JSONObject;

public class SearchFriendApi extends
        AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, FriendWithStatus> {

    /**
     * Both search values go only into the URL and are handed to the URL builder as given.
     */
    public SearchFriendApi(String contact, String searchContent) {
        super(CourseSetUrl.friendSearchUrl(contact, searchContent),
                EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected FriendWithStatus decodeJson(JSONObject jsonObject) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObject, FriendWithStatus.class);
    }

    @Override
    protected String apiName() {
        return SearchFriendApi.class.getSimpleName();
    }
}
