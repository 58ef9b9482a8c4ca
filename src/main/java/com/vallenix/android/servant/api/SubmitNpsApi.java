/*
 * Posts a score form to a fixed endpoint and ignores the reply body, so a successful call yields a
 * null result.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.servant.ServantApplication;
import com.vallenix.android.uni.logic.UserLogic;


public abstract class SubmitNpsApi extends AbsPostApi<SubmitNpsApi.NpsForm, Void> {

    public SubmitNpsApi(int score) {
        super("http://quizhost.example/nps", new NpsForm(score));
    }

    @Override
    protected String apiName() {
        return "nps";
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        // The body is not parsed, and callers get null as the Void result.
        return null;
    }

    public static class NpsForm extends BaseForm {
        private static final String PARAM_CLIENT = "client";
        private static final String PARAM_SCORE = "score";
        private static final String PARAM_USER_ID = "userId";
        private static final String PARAM_PRODUCT = "product";

        public NpsForm(int score) {
            ServantApplication app = ServantApplication.getInstance();
            // client joins a fixed android- prefix with the app's platform string.
            addParam(PARAM_CLIENT, "android-" + app.getPlatformStr());
            addParam(PARAM_SCORE, score);
            // Building the form reads the logged-in user id and unboxes it, so a user id must be
            // available when the API object is created.
            addParam(PARAM_USER_ID, UserLogic.getInstance().getLoginUserId().intValue());
            // product is the same fixed value for every submission.
            addParam(PARAM_PRODUCT, "xingce");
        }
    }

}
