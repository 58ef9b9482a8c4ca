/*
 * Issues a PUT with no form parameters to a URL built from a user id and a quiz id. The response
 * body is ignored, and the result is always null.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsPutApi;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.constant.UrlConst;


public abstract class UpdateQuizApi extends AbsPutApi<FbEmptyConst.EMPTY_FORM, Void> {

    public UpdateQuizApi(int userId, int quizId) {
        // Both ids go only into the URL, and the shared empty form adds nothing to the request.
        super(UrlConst.updateQuizUrl(userId, quizId), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected String apiName() {
        return "UpdateQuiz";
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        return null;
    }

}
