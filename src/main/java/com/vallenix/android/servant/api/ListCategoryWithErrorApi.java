/*
 * Lists categories with a GET to the categories endpoint and decodes each element of the JSON
 * array into a CategoryWithError. The form takes no inputs, so every request sends the same fixed
 * filter=error query.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.CategoryWithError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ListCategoryWithErrorApi extends AbsGetJsonArrayApi<ListCategoryWithErrorApi.ListCategoryWithErrorForm, CategoryWithError> {
    @Override
    protected String apiName() {
        return "ListCategoryWithError";
    }

    public ListCategoryWithErrorApi() {
        super("http://app.example/android/aat/categories", new ListCategoryWithErrorForm());
    }

    @Override
    protected List<CategoryWithError> createEmptyList() {
        // A new list per call keeps the results of separate requests apart.
        return new ArrayList<CategoryWithError>();
    }

    @Override
    protected CategoryWithError decodeJson(JSONObject json) throws DecodeResponseException {
        // This is called once per array element, and the object is mapped onto CategoryWithError
        // as is.
        return JsonMapper.parseJsonObject(json, CategoryWithError.class);
    }

    public static class ListCategoryWithErrorForm extends BaseForm {
        private static final String PARAM_FILTER = "filter";

        public ListCategoryWithErrorForm() {
            // The filter value is a constant string, so the server receives filter=error on every
            // request from this class.
            addParam(PARAM_FILTER, "error");
        }
    }
}
