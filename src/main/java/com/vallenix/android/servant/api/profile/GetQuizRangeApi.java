/*
 * Fetches the quiz range with a GET and no parameters and maps the JSON object reply to a
 * QuizRange through JsonMapper.
 */
package com.vallenix.android.servant.api.profile;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseSetUrl;
import com.vallenix.android.servant.constant.EmptyConst;
import com.vallenix.android.servant.data.profile.QuizRange;

import org.json.JSONObject;

public class GetQuizRangeApi extends AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, QuizRange> {

    /**
     * The shared empty form instance from EmptyConst is passed, so no request fields are supplied
     * here.
     */
    public GetQuizRangeApi() {
        super(CourseSetUrl.getQuizRangeUrl(), EmptyConst.EMPTY_FORM_INSTANCE);
    }

    @Override
    protected String apiName() {
        return GetQuizRangeApi.class.getSimpleName();
    }

    @Override
    protected QuizRange decodeJson(JSONObject json) throws DecodeResponseException {
        return JsonMapper.parseJsonObject(json, QuizRange.class);
    }
}
