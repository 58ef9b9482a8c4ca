/*
 * Fetches the answer solutions for one mock exam set as a list and hands List<SolutionPure> to the
 * callback. isCdn picks the URL variant, and the request is built the same way as the question
 * request for that set.
 */
package com.vallenix.android.uni.api.mokao;

import com.vallenix.android.common.constant.FbEmptyConst;
import com.vallenix.android.common.exception.DecodeResponseException;
import com.vallenix.android.common.network.api.AbsGetArrayApi;
import com.vallenix.android.common.network.api.callback.ApiCallback;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.constant.CourseUrl;
import com.vallenix.android.uni.data.question.solution.SolutionPure;

import java.util.List;

public class MkdsSolutionApi extends AbsGetArrayApi<FbEmptyConst.EMPTY_FORM, SolutionPure> {

    public MkdsSolutionApi(int mkExamId, int mkExamSetId, boolean isCdn,
                           ApiCallback<List<SolutionPure>> callback) {
        super(CourseUrl.mkdsSolutionPureUrl(mkExamId, mkExamSetId, isCdn), FbEmptyConst.EMPTY_FORM_INSTANCE, callback);
    }

    /**
     * Parses one list item into a SolutionPure from the text that its toString returns.
     */
    @Override
    protected SolutionPure decode(Object jsonObj) throws DecodeResponseException {
        return JsonMapper.getDeserializer().fromJson(jsonObj.toString(), SolutionPure.class);
    }
}
