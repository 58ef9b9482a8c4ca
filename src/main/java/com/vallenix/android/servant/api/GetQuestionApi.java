/*
 * Fetches several questions in one GET by sending all their ids in a single ids parameter. The
 * parent class takes an empty list from createEmptyList and single Question objects from
 * decodeJson, one per JSON object in the returned array.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.form.BaseForm;
import com.vallenix.android.common.util.MiscUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.data.Question;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class GetQuestionApi extends
        AbsGetJsonArrayApi<GetQuestionApi.GetQuestionForm, Question> {
    public GetQuestionApi(int[] questionIds) {
        super("http://app.example/android/aat/questions", new GetQuestionForm(questionIds));
    }

    @Override
    protected List<Question> createEmptyList() {
        // A new ArrayList is made on each call, so results from separate requests never share a
        // list.
        return new ArrayList<Question>();
    }

    @Override
    protected String apiName() {
        return "GetQuestion";
    }

    @Override
    protected Question decodeJson(JSONObject json)
            throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, Question.class);
    }

    public static class GetQuestionForm extends BaseForm {
        private static final String PARAM_IDS = "ids";

        public GetQuestionForm(int[] questionIds) {
            // The int array is joined into one string by MiscUtils.idsToString before it is added.
            // The separator and format are set there, not here.
            addParam(PARAM_IDS, MiscUtils.idsToString(questionIds));
        }
    }
}
