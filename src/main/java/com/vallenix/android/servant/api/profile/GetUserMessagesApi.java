/*
 * Fetches the user's message list with a GET and an empty form. Each JSON object handed to
 * decodeJson is mapped to a UserMessage with JsonMapper.
 */
package com.vallenix.android.servant.api.profile;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.profile.UserMessage;

import org.json.JSONObject;

public class GetUserMessagesApi extends AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM,  UserMessage> {
    /**
     * Protected, so code outside the package must subclass this class to issue the request.
     */
    protected GetUserMessagesApi() {
        super(CourseSetUrl.getMessagesUrl(), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected String apiName() {
        return GetUserMessagesApi.class.getSimpleName();
    }

    @Override
    protected UserMessage decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, UserMessage.class);
    }
}
