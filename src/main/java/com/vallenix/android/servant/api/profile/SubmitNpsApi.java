/*
 * Posts a score for a course to the NPS URL, together with the app's version name, and ignores the
 * reply.
 */
package com.vallenix.android.servant.api.profile;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.constant.ApeUrl;


public class SubmitNpsApi extends AbsPostApi<SubmitNpsApi.NpsForm, Void> {

    public SubmitNpsApi(int score, int courseId) {
        super(ApeUrl.getNpsUrl(), new NpsForm(score, courseId));
    }

    @Override
    protected String apiName() {
        return SubmitNpsApi.class.getSimpleName();
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

    public static class NpsForm extends BaseForm {

        private static final String PARAM_SCORE = "score";
        private static final String PARAM_COURSE_ID = "courseId";
        private static final String PARAM_VERSION = "version";

        /**
         * Score and course id are sent without checks, so any int reaches the server. The version
         * name is read from the AppConfig singleton when the form is built.
         */
        public NpsForm(int score, int courseId) {
            addParam(PARAM_SCORE, score);
            addParam(PARAM_COURSE_ID, courseId);
            addParam(PARAM_VERSION, AppConfig.getInstance().getVersionName());
        }
    }
}
