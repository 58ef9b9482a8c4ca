/*
 * Posts user feedback to the feedback URL as form parameters and ignores the reply. Course id,
 * version and content are always added. Images and contact are added only when present. Last comes
 * a JSON description of the phone built from PhoneInfo.
 */
package com.vallenix.android.servant.api.profile;

import com.vallenix.android.common.data.PhoneInfo;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.ApeUrl;


public class FeedbackApi extends AbsPostApi<FeedbackApi.FeedbackForm, Void> {

    public FeedbackApi(String content, String img, String contact, int courseId, String version) {
        super(ApeUrl.getFeedbackUrl(), new FeedbackForm(content, img, contact, courseId, version));
    }

    @Override
    protected String apiName() {
        return FeedbackApi.class.getSimpleName();
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    public static class FeedbackForm extends BaseForm {

        private static final String PARAM_CONTENT = "content";
        private static final String PARAM_IMAGES = "images";
        private static final String PARAM_CONTACT = "contact";
        private static final String PARAM_COURSE_ID = "courseId";
        private static final String PARAM_VERSION = "version";
        private static final String PARAM_DEVICE_INFO = "deviceInfo";

        public FeedbackForm(String content, String img, String contact, int courseId, String version) {
            // These three are added without any check on their values.
            addParam(PARAM_COURSE_ID, courseId);
            addParam(PARAM_VERSION, version);
            addParam(PARAM_CONTENT, content);

            // Images and contact are left out entirely when StringUtils.isBlank reports them
            // blank, so the server sees no such field instead of an empty one.
            if (!StringUtils.isBlank(img)) {
                addParam(PARAM_IMAGES, img);
            }
            if(!StringUtils.isBlank(contact)) {
                addParam(PARAM_CONTACT, contact);
            }
            // Device info is collected when the form is built and sent as one JSON string in a
            // single parameter.
            addParam(PARAM_DEVICE_INFO, JsonMapper.writeValue(PhoneInfo.build()));
        }
    }
}
