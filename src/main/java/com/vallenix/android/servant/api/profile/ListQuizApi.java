/*
 * Lists quizzes with a GET and an empty form, mapping each JSON object handed to decodeJson to a
 * Quiz through JsonMapper.
 */
package com.vallenix.android.servant.api.profile;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.uni.data.profile.Quiz;

import org.json.JSONObject;

public class ListQuizApi extends AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM, Quiz> {

    public ListQuizApi() {
        super(CourseSetUrl.listQuizUrl(), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected String apiName() {
        return ListQuizApi.class.getSimpleName();
    }

    /**
     * JsonMapper does all the field mapping, so the fields of the Quiz class decide what is read
     * from each object.
     */
    @Override
    protected Quiz decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, Quiz.class);
    }
}
