/*
 * Sends a PUT with an empty form to a URL built from the quiz id and discards any reply body; the
 * id is the request's only input.
 */
package com.vallenix.android.servant.api.profile;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPutApi;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;


public class UpdateQuizApi extends AbsPutApi<FbEmptyConst.EMPTY_FORM, Void> {

    public UpdateQuizApi(int quizId) {
        super(CourseSetUrl.updateQuizUrl(quizId), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected String apiName() {
        return UpdateQuizApi.class.getSimpleName();
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }
}
