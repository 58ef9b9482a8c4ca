package com.vallenix.android.module.pk.question;

import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPostApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.module.pk.data.PkScoreInfo;
import com.vallenix.android.network.exception.ApiException;

import unnamed.ApiUrls;
import unnamed.JsonUtils;

/** Sends one PK answer to {@code /android/{prefix}/pk/exercises/{id}/answers}; the server answers the score after it. */
public class SubmitAnswersApi extends AbsPostApi<BaseForm, PkScoreInfo> {

    public SubmitAnswersApi(String coursePrefix, int exerciseId, UserAnswer[] userAnswers) {
        super(String.format("%s/pk/exercises/%s/answers", ApiUrls.prefix(coursePrefix), exerciseId), form(userAnswers));
    }

    private static BaseForm form(UserAnswer[] userAnswers) {
        BaseForm form = new BaseForm();
        form.addParam("answers", JsonUtils.toJson(userAnswers));
        return form;
    }

    @Override
    protected PkScoreInfo decodeResponse(String body) throws DecodeResponseException {
        return JsonUtils.fromJson(body, PkScoreInfo.class);
    }

    @Override
    protected void onFailed(com.vallenix.android.common.exception.ApiException e) {
        super.onFailed(e);
        onFailed(new ApiException(e.getMessage(), e));
    }

    public void onFailed(ApiException e) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
