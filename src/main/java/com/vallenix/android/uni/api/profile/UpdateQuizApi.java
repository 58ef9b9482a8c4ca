/*
 * Sends a PUT with an empty form to the quiz update URL for the given id. Only the URL carries
 * data, and the result type is Void.
 */
package com.vallenix.android.uni.api.profile;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.network.api.AbsPutApi;
import com.vallenix.android.uni.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;

public class UpdateQuizApi extends AbsPutApi<FbEmptyConst.EMPTY_FORM, Void> {
    public UpdateQuizApi(int id) {
        super(CourseSetUrl.updateQuizUrl(id), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected String apiName() {
        return UpdateQuizApi.class.getSimpleName();
    }
}
