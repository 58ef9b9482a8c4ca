/*
 * Fetches the quiz list with a request that sends no parameters, using the shared empty form, and
 * decodes each element of the returned JSON array into a Quiz through JsonMapper.
 */
package com.vallenix.android.servant.api;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.uni.data.profile.Quiz;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ListQuizApi extends AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM, Quiz> {

    public ListQuizApi() {
        // The URL is fixed and the form is the shared empty instance, so every ListQuizApi sends
        // the same request.
        super("http://quizhost.example/android/aat/quizs", EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected Quiz decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, Quiz.class);
    }

    @Override
    protected List<Quiz> createEmptyList() {
        return new ArrayList<Quiz>();
    }

    @Override
    protected String apiName() {
        return "ListQuiz";
    }

}
