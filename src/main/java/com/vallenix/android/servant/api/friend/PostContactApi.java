/*
 * Posts a string the caller has already built, named encryptedArray, to the friend contact URL and
 * reads back an array of AddressFriendStatus. The request is typed on TelAddress elements, but
 * this class only passes the prepared string on. decodeJson maps each returned JSON object through
 * JsonMapper.
 */
package com.vallenix.android.servant.api.friend;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostArrayGetArrayApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.servant.data.friend.AddressFriendStatus;
import com.vallenix.android.servant.data.friend.TelAddress;

import org.json.JSONObject;

public class PostContactApi extends
        AbsPostArrayGetArrayApi<TelAddress, AddressFriendStatus> {

    public PostContactApi(String encryptedArray) {
        super(ApeUrl.friendPostContact(), encryptedArray);
    }

    @Override
    protected AddressFriendStatus decodeJson(JSONObject jsonObject) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(jsonObject, AddressFriendStatus.class);
    }

    @Override
    protected String apiName() {
        return PostContactApi.class.getSimpleName();
    }
}
