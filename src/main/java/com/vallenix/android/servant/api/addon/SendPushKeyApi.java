/*
 * Posts the device's push key to the course-set push key URL and ignores the reply body.
 */
package com.vallenix.android.servant.api.addon;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetStringPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.servant.constant.CourseSetUrl;

import org.apache.http.HttpResponse;

public class SendPushKeyApi extends AbsGetStringPostApi<SendPushKeyApi.GetPushKeyForm> {

    public SendPushKeyApi(String pushKey) {
        super(CourseSetUrl.sendPushKeyUrl(), new GetPushKeyForm(pushKey));
    }

    @Override
    protected String decodeResponse(HttpResponse httpResponse) throws DecodeResponseException {
        // Always returns an empty string; the response body is never read here.
        return "";
    }

    @Override
    protected String apiName() {
        return SendPushKeyApi.class.getSimpleName();
    }


    protected static class GetPushKeyForm extends BaseForm {

        private static final String PARAM_DEVICE_ID = "deviceId";

        public GetPushKeyForm(String pushKey) {
            // The push key is sent under the deviceId parameter name.
            addParam(PARAM_DEVICE_ID, pushKey);
        }
    }

}
