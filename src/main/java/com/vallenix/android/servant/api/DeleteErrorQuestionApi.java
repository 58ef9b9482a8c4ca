/*
 * Sends a DELETE for one question, with the URL built from its id by UrlConst and the shared empty
 * form. The reply body is not decoded.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsDeleteApi;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.constant.UrlConst;


public abstract class DeleteErrorQuestionApi extends AbsDeleteApi<FbEmptyConst.EMPTY_FORM, Void> {

    public DeleteErrorQuestionApi(int questionId) {
        // The question id travels only in the URL, not in the form.
        super(UrlConst.deleteErrorQuestionUrl(questionId), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Void decodeResponse(String body) throws DecodeResponseException {
        // Returns null whatever the body holds.
        return null;
    }

    @Override
    protected String apiName() {
        return "DeleteErrorQuestion";
    }
}
