/*
 * Posts user feedback as a form. Course id, app version and content are always added, while images
 * and contact are added only when not blank. A JSON description of the device, built from
 * PhoneInfo at construction time, is attached to every request.
 */
package com.vallenix.android.uni.api.profile;

import com.vallenix.android.common.data.PhoneInfo;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import unnamed.StringUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.ApeUrl;

public class FeedbackApi extends AbsPostApi<FeedbackApi.FeedbackForm, Void> {

    /**
     * courseSet is sent as the courseId parameter, and imagesCsv is passed through unchanged as a
     * single string.
     */
    public FeedbackApi(String content, String imagesCsv, String contactInfo, int courseSet, String versionName) {
        super(ApeUrl.getFeedbackUrl(), new FeedbackForm(content, imagesCsv, contactInfo, courseSet, versionName));
    }

    @Override
    protected String apiName() {
        return FeedbackApi.class.getSimpleName();
    }

    public static class FeedbackForm extends BaseForm {
        private static final String PARAM_COURSE_ID = "courseId";
        private static final String PARAM_VERSION = "version";
        private static final String PARAM_CONTENT = "content";
        private static final String PARAM_IMAGES = "images";
        private static final String PARAM_CONTACT = "contact";
        private static final String PARAM_DEVICE_INFO = "deviceInfo";

        public FeedbackForm(String content, String imagesCsv, String contactInfo, int courseSet, String versionName) {
            addParam(PARAM_COURSE_ID, courseSet);
            addParam(PARAM_VERSION, versionName);
            addParam(PARAM_CONTENT, content);
            // Blank images or contact values are left out of the form rather than sent empty.
            if (!StringUtils.isBlank(imagesCsv)) {
                addParam(PARAM_IMAGES, imagesCsv);
            }
            if (!StringUtils.isBlank(contactInfo)) {
                addParam(PARAM_CONTACT, contactInfo);
            }
            // The device description is serialised to one JSON string and sent as a single form
            // value.
            addParam(PARAM_DEVICE_INFO, JsonMapper.writeValue(PhoneInfo.build()));
        }
    }
}
