/*
 * Fetches solutions for several questions with a GET whose URL carries both the first int argument
 * and the question ids. Each JSON object in the returned array is decoded into a SolutionPure.
 */
package com.vallenix.android.uni.api.question;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetJsonArrayApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.uni.data.question.solution.SolutionPure;

import org.json.JSONObject;

public class ListSolutionPureApi extends AbsGetJsonArrayApi<FbEmptyConst.EMPTY_FORM, SolutionPure> {

    /**
     * Both constructors pass their first int to the same URL builder, so courseSet here and
     * adviceId below are the same argument.
     */
    public ListSolutionPureApi(int courseSet, int[] quesitonIds) {
        this(courseSet, quesitonIds, null);
    }

    public ListSolutionPureApi(int adviceId, int[] questionIds, ApiCallback callback) {
        super(CourseUrl.solutionPure(adviceId, questionIds), FbEmptyConst.EMPTY_FORM_INSTANCE, callback);
    }

    @Override
    protected SolutionPure decodeJson(JSONObject obj) throws DecodeResponseException {
        // The object is turned back into text and parsed by JsonMapper's deserializer, instead of
        // being read field by field.
        return JsonMapper.getDeserializer().fromJson(obj.toString(), SolutionPure.class);
    }
}
