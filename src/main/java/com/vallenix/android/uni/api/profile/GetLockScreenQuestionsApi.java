/*
 * Requests lock-screen questions and decodes the JSON reply into a map from integer keys to maps
 * of string keys to Question arrays.
 */
package com.vallenix.android.uni.api.profile;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonApi;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseSetUrl;
import com.vallenix.android.business.question.data.Question;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONObject;

public class GetLockScreenQuestionsApi extends
        AbsGetJsonApi<FbEmptyConst.EMPTY_FORM, Map<Integer, Map<String, Question[]>>> {

    public GetLockScreenQuestionsApi() {
        super(CourseSetUrl.getLockScreenQuestionsUrl(), null);
    }

    @Override
    protected Map<Integer, Map<String, Question[]>> decodeJson(JSONObject json)
            throws DecodeResponseException {
        // The anonymous TypeToken subclass keeps the nested generic type at runtime, so {"3":
        // {"a": [...]}} gives key 3 a map whose "a" entry is a Question array.
        return JsonMapper.jsonToMap(json.toString(),
                new TypeToken<Map<Integer, Map<String, Question[]>>>() {
        });
    }

    @Override
    protected String apiName() {
        return GetLockScreenQuestionsApi.class.getSimpleName();
    }
}
