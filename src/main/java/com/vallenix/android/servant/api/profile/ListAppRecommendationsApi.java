/*
 * Requests app recommendations with a GET whose form carries one "id" parameter. Each JSON object
 * handed to decodeJson is mapped to an AppRecommendation.
 */
package com.vallenix.android.servant.api.profile;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.ApeUrl;
import com.vallenix.android.servant.data.profile.AppRecommendation;

import org.json.JSONObject;

/**
 * The form type is declared as plain BaseForm, so the id form is used only through that base type.
 */
public class ListAppRecommendationsApi extends AbsGetJsonArrayApi<BaseForm, AppRecommendation> {

    public ListAppRecommendationsApi(int id) {
        super(ApeUrl.getRecommendationUrl(), new ListAppRecommendationsForm(id));
    }

    @Override
    protected String apiName() {
        return ListAppRecommendationsApi.class.getSimpleName();
    }

    @Override
    protected AppRecommendation decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, AppRecommendation.class);
    }

    public static class ListAppRecommendationsForm extends BaseForm {

        private static final String PARAM_ID = "id";

        /**
         * The int id is added as is, without any check, so 0 or a negative id is sent unchanged.
         */
        public ListAppRecommendationsForm(int id) {
            addParam(PARAM_ID, id);
        }
    }
}
