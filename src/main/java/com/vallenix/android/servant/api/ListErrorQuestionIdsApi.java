/*
 * Fetches wrong-question ids for one category as an int array through a GET to the errors
 * endpoint. The parent class does the array decoding, so this class only sets the URL, the form
 * and the name.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.network.api.AbsGetIntArrayApi;
import com.vallenix.android.common.network.form.BaseForm;

public abstract class ListErrorQuestionIdsApi extends AbsGetIntArrayApi<ListErrorQuestionIdsApi.ListErrorQuestionForm> {

    @Override
    protected String apiName() {
        return "ListErrorQuestionIds";
    }

    public ListErrorQuestionIdsApi(int categoryId) {
        super("http://app.example/android/aat/errors", new ListErrorQuestionForm(categoryId));
    }

    public static class ListErrorQuestionForm extends BaseForm {
        private static final String PARAM_CATEGORY_ID = "categoryId";
        private static final String PARAM_LIMIT = "limit";

        public ListErrorQuestionForm(int categoryId) {
            // A category of 4, for example, is sent as categoryId=4 together with limit=10000.
            addParam(PARAM_CATEGORY_ID, categoryId);
            // The limit is fixed at 10000 on every call, and callers have no way to change it.
            addParam(PARAM_LIMIT, 10000);
        }
    }
}
