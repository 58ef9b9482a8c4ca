/*
 * Looks up schools with a GET and maps each JSON object handed to decodeJson to a School. Two
 * constructors choose between a text search and a province listing.
 */
package com.vallenix.android.servant.api.profile;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.servant.data.profile.School;

import org.json.JSONObject;

public class SchoolSuggestApi extends AbsGetJsonArrayApi<SchoolSuggestApi.SchoolSuggestForm, School> {

    /**
     * With a query, the suggest URL is called with a "query" parameter that holds the text as
     * given.
     */
    public SchoolSuggestApi(String query) {
        super(ApeUrl.schoolSuggestUrl(), new SchoolSuggestForm(query));
    }

    /**
     * Without a query, the province URL is called and the form is null rather than empty.
     */
    public SchoolSuggestApi() {
        super(ApeUrl.schoolProvinceUrl(), null);
    }

    @Override
    protected String apiName() {
        return SchoolSuggestApi.class.getSimpleName();
    }

    @Override
    protected School decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, School.class);
    }

    protected static class SchoolSuggestForm extends BaseForm {

        private static final String PARAM_QUERY = "query";

        public SchoolSuggestForm(String query) {
            addParam(PARAM_QUERY, query);
        }
    }
}
