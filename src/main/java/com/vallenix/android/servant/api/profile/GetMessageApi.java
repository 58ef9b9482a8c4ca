/*
 * Fetches messages with a GET and an empty form and maps each JSON object it receives to a Message
 * with JsonMapper. Two constructors pick the URL: one uses the message id alone, the other also
 * takes a course-set prefix.
 */
package com.vallenix.android.servant.api.profile;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.profile.Message;

import org.json.JSONObject;

public class GetMessageApi extends AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM, Message> {

    protected GetMessageApi(int msgId) {
        super(CourseSetUrl.getMessageUrl(msgId), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    /**
     * Use this form when the URL must be built with a given course-set prefix as well as the
     * message id.
     */
    protected GetMessageApi(int msgId, String courseSetPrefix) {
        super(CourseSetUrl.getMessageUrl(courseSetPrefix, msgId), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected String apiName() {
        return GetMessageApi.class.getSimpleName();
    }

    @Override
    protected Message decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, Message.class);
    }
}
