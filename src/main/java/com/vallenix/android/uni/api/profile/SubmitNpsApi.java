/*
 * Posts a score for a course as a form to the NPS URL. The form also carries the app version name
 * read from AppConfig.
 */
package com.vallenix.android.uni.api.profile;

import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.uni.constant.ApeUrl;

public class SubmitNpsApi extends AbsPostApi<SubmitNpsApi.NpsForm, Void> {
    public SubmitNpsApi(int score, int courseId) {
        super(ApeUrl.getNpsUrl(), new NpsForm(score, courseId));
    }

    @Override
    protected String apiName() {
        return SubmitNpsApi.class.getSimpleName();
    }

    public static class NpsForm extends BaseForm {
        private static final String PARAM_VERSION = "version";
        private static final String PARAM_COURSE_ID = "courseId";
        private static final String PARAM_SCORE = "score";

        public NpsForm(int score, int courseId) {
            addParam(PARAM_SCORE, score);
            addParam(PARAM_COURSE_ID, courseId);
            // The version is read when the form is built, so AppConfig's singleton must be ready
            // by the time the API is constructed.
            addParam(PARAM_VERSION, AppConfig.getInstance().getVersionName());
        }
    }
}
