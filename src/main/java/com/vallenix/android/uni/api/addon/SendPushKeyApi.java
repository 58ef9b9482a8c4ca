/*
 * Sends a push key to the course-set service, using it both to build the URL and as the deviceId
 * form parameter. The response content is ignored: decodeResponse always returns an empty string.
 */
package com.vallenix.android.uni.api.addon;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetStringPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.uni.constant.CourseSetUrl;

/**
 * 发送推送 key，作为 deviceId 参数
 */
public class SendPushKeyApi extends AbsGetStringPostApi<SendPushKeyApi.GetPushKeyForm> {

    public SendPushKeyApi(String pushKey) {
        super(CourseSetUrl.sendPushKeyUrl(pushKey), new GetPushKeyForm(pushKey));
    }

    @Override
    protected String decodeResponse(String content) throws DecodeResponseException {
        return "";
    }

    @Override
    protected String apiName() {
        return SendPushKeyApi.class.getSimpleName();
    }

    protected static class GetPushKeyForm extends BaseForm {

        private static final String PARAM_DEVICE_ID = "deviceId";

        public GetPushKeyForm(String pushKey) {
            // The push key is sent under the deviceId name; the form has no separate push-key
            // parameter.
            addParam(PARAM_DEVICE_ID, pushKey);
        }
    }
}
